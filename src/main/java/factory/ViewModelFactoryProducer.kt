package factory

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.download.MusicDownloadApi
import app.download.UserAgentInterceptor
import app.repository.MusicDataRepository
import app.repository.MusicDownloadRepository
import app.storage.MediaStoreSaver
import jp.alvono.android.melody.R
import jp.alvono.android.melody.data.AppDatabase
import okhttp3.OkHttpClient
import player.LocalCache
import retrofit2.Retrofit
import viewmodel.MusicDownloadViewModel
import viewmodel.MusicListViewModel

/** The factory of a fragment's view model: kind 2 the download screen's, any other the list's. */
class ViewModelFactoryProducer(
    private val kind: Int,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val context = fragment.requireContext().applicationContext
            val musicDao = AppDatabase.provider.getDatabase(context).musicDao()
            return when (kind) {
                2 -> MusicDownloadViewModel(
                    MusicDownloadRepository(musicDao, downloadApi(context), MediaStoreSaver(context))
                )
                else -> MusicListViewModel(
                    MusicDataRepository.factory.getInstance(musicDao, LocalCache(context.contentResolver))
                )
            } as T
        }
    }

    /** The download API at the server that the download_base_url setting names. */
    private fun downloadApi(context: Context): MusicDownloadApi =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.download_base_url))
            // Callbacks on the main thread on every host (Retrofit picks it only on Dalvik), as
            // DownloadCallback's setValue needs.
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .client(OkHttpClient.Builder().addInterceptor(UserAgentInterceptor(context.packageName)).build())
            .build()
            .create(MusicDownloadApi::class.java)
}
