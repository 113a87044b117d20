/*
 * Builds a Music record from the navigation arguments and publishes it, with a downloading state,
 * to the view model's repository. It then requests the file, signing the request with a hash of
 * the file path. The asynchronous result goes to DownloadCallback along with the repository and
 * the same Music holder. Meanwhile the view shows an animated image and follows the view model's
 * downloadState through DownloadObserver. A companion helper splits an integer into decimal
 * digits.
 */
package jp.alvono.android.melody

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.download.DownloadState
import app.melody.listeners.DownloadArgs
import app.melody.listeners.DownloadObserver
import app.music.model.Music
import app.repository.DownloadCallback
import app.ui.binding.DownloadBindingBase
import factory.ViewModelFactoryProducer
import java.security.MessageDigest
import java.util.Date
import kotlin.jvm.internal.Ref
import viewmodel.MusicDownloadViewModel

class MusicDownloadFragment : Fragment() {
    val argsLazy = navArgs<DownloadArgs>()
    @JvmField
    val viewModelLazy: Lazy<MusicDownloadViewModel> =
        viewModels(factoryProducer = ViewModelFactoryProducer(2, this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewModel = viewModelLazy.value
        val args = argsLazy.value
        val repository = viewModel.repository

        val musicObject = Ref.ObjectRef<Music>()
        musicObject.element = Music(
            null,
            args.musicId,
            Date(),
            Date(),
            args.title,
            args.artist,
            args.album,
            args.imageUrl,
            args.genre,
            null,
            args.fileName,
            true,
            true,
            true,
            true
        )

        // Both values are set before the request is queued, so observers see the new track and the
        // downloading state before any callback result can arrive.
        repository.music.setValue(musicObject.element)
        repository.state.setValue(DownloadState.DOWNLOADING)

        // The download request is signed with the lowercase hex SHA-256 of the file name plus a salt
        val fileName = musicObject.element.filepath
        val instance = MessageDigest.getInstance("SHA-256")
        val array = (fileName + "YOUR_DOWNLOAD_SALT")
            .toByteArray(Charsets.UTF_8)
        val sha256hash = instance.digest(array)

        var hexString = ""
        // Each byte yields exactly two hex characters, so a 32-byte SHA-256 digest gives a
        // 64-character string.
        for (b in sha256hash) {
            hexString += "%02x".format(b)
        }

        // The ObjectRef holder itself is passed, not its element, so the callback works on the
        // same holder this method filled.
        repository.api.download(fileName, hexString).enqueue(DownloadCallback(repository, musicObject))

        val binding = DownloadBindingBase.inflate(inflater, container, false)
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.alpha_anim)
        binding.image.startAnimation(animation)
        // Observation is tied to viewLifecycleOwner, so updates stop when this view is destroyed
        // even if the fragment itself survives.
        viewModelLazy.value.downloadState.observe(viewLifecycleOwner, DownloadObserver(this, binding, inflater))

        return binding.root
    }

    companion object {
        /** Splits [number] into [count] decimal digits, least significant digit first. */
        @JvmStatic
        fun toDigits(number: Int, count: Int): IntArray {
            // Digits beyond count are dropped, so toDigits(1234, 3) gives [4, 3, 2]. A negative
            // number yields negative digits because % keeps the dividend's sign, and a count of 0
            // gives an empty array.
            var remaining = number
            val digits = IntArray(count)
            for (index in 0 until count) {
                digits[index] = remaining % 10
                remaining /= 10
            }
            return digits
        }
    }
}
