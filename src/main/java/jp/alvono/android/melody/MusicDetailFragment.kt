/*
 * Shows one song's details, chosen by the songId navigation argument, in a HeaderBinding layout
 * and wires its rows to click listeners. The song is read from viewModel.repository.musicDao in a
 * coroutine tied to the view's lifecycle. Meanwhile, LiveData observers on ringtone, alarm, error
 * and playerItem are registered at once on the main thread. An error sends the user to the error
 * destination with the throwable in a bundle. The companion's check gates actions that need the
 * system's write-settings permission.
 */
package jp.alvono.android.melody

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.melody.listeners.DefaultSoundClickListener
import app.melody.listeners.FragmentResultFunction
import app.melody.listeners.MusicClickListener
import app.melody.listeners.MusicDetailFragmentArgs
import app.melody.listeners.PlaybackStateObserver
import app.melody.listeners.RingtonePlayClickListener
import app.melody.listeners.WriteSettingsClickListener
import app.ui.binding.HeaderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import viewmodel.MusicDetailViewModel

class MusicDetailFragment : Fragment() {

    val viewModel by viewModels<MusicDetailViewModel>()

    val args: MusicDetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: HeaderBinding = HeaderBinding.inflate(
            inflater, container, false
        )

        // The lookup by args.songId runs on Dispatchers.Default, off the main thread. The row
        // listeners are attached only after the model has been loaded. The view model is made here,
        // on the main thread, so that the coroutine and the observers below share one. The
        // coroutine is cancelled with the view, and a view gone during the lookup is not touched.
        val viewModel = viewModel
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val model = viewModel.repository.musicDao.findById(args.songId)
            ensureActive()
            binding.setModel(model)

            // row3 and row1 both get DefaultSoundClickListener and differ only in the last
            // argument, 0 against 1; row2 gets RingtonePlayClickListener with 0.
            binding.tripleRow.run {
                row3.setClickListener(DefaultSoundClickListener(this@MusicDetailFragment, model, 0))
                row2.setClickListener(RingtonePlayClickListener(this@MusicDetailFragment, model, 0))
                row1.setClickListener(DefaultSoundClickListener(this@MusicDetailFragment, model, 1))
            }

            binding.imageRow.run {
                setClickListener(RingtonePlayClickListener(this@MusicDetailFragment, model, 1))
                // Seeds the row with playerItem's value at this moment, which may still be null;
                // the playerItem observer below supplies later changes.
                setItem(viewModel.playerItem.value)
            }

            binding.buttonRow.setClickListener(MusicClickListener(0, this@MusicDetailFragment))
        }

        // The ringtone and alarm observers are the same FragmentResultFunction type and are told
        // apart by the first argument: 0 here, 1 for alarm.
        viewModel.ringtone.observe(
            viewLifecycleOwner,
            FragmentResultFunction(0, this),
        )

        viewModel.error.observe(
            viewLifecycleOwner,
            { throwable: Throwable? ->
                throwable?.let {
                    Log.e(tag, "Error occurred", it)
                    findNavController().navigate(
                        R.id.navigation_error, createErrorBundle(throwable)
                    )
                }
            }
        )

        viewModel.alarm.observe(
            viewLifecycleOwner,
            FragmentResultFunction(1, this)
        )

        viewModel.playerItem.observe(
            viewLifecycleOwner,
            PlaybackStateObserver(this, binding) )

        return binding.root
    }

    companion object {

        /**
         * Returns true at once below API 23, where Settings.System.canWrite doesn't exist, or when
         * the app may already write settings. Otherwise it shows a dialog that back presses and
         * outside taps can't dismiss, whose grant button hands the activity to
         * WriteSettingsClickListener. It then returns false straight away, without waiting for the
         * user's choice.
         */
        @JvmStatic
        fun ensureWriteSettingsPermission(fragment: MusicDetailFragment): Boolean {
            val context = fragment.requireContext()
            val activity = fragment.requireActivity()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ||
                Settings.System.canWrite(context)
            ) {
                return true
            }

            AlertDialog.Builder(activity).apply {
                setMessage(R.string.error_grant_write_settings_permission)
                setPositiveButton(R.string.button_grant_permission, WriteSettingsClickListener(activity))
                setNegativeButton(R.string.button_cancel, null)
                setCancelable(false)
                show()
            }

            return false
        }
    }
}

/** The error screen's arguments: the throwable under the key "throwable". */
fun createErrorBundle(throwable: Throwable): Bundle =
    Bundle().apply { putSerializable("throwable", throwable) }
