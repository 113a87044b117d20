/*
 * Handles the Retrofit result of a music download. A successful body is saved through the
 * repository's saver on an IO coroutine, and the saved Music is kept in the shared holder. The DAO
 * then looks it up or inserts it, and the row is published on the repository's music LiveData with
 * a COMPLETED state. Transport failures and error statuses set a FAILED state directly through
 * value, while the coroutine path must use postValue because it runs off the main thread.
 */
package app.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.alvono.android.melody.R
import app.download.DownloadState
import app.music.model.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadCallback internal constructor(
    private val repository: MusicDownloadRepository,
    private val musicHolder: Ref.ObjectRef<Music>
) : Callback<ResponseBody> {
    @Override
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
        repository.state.value = DownloadState(DownloadState.Status.FAILED, R.string.error_download)
    }

    @Override
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            // Saving and DAO work run on Dispatchers.IO, so every state change inside this block
            // goes through postValue.
            GlobalScope.launch(Dispatchers.IO) {
                repository.state.run {
                    try {
                        repository.saver.run {
                            // A null response body or a null save result (no MediaStore row
                            // inserted) becomes a NullPointerException through !!, which the first
                            // catch reports as data not found.
                            musicHolder.element = saveMusic(response.body()!!, musicHolder.element, repository.musicDao)!!
                            repository.musicDao.run {
                                // Uses the DAO row that matches the saved content URI; if
                                // contentUri is null or no row matches, the Music is inserted and
                                // reread by the id that insert returns.
                                val data = musicHolder.element.contentUri?.let { findByContentUri(it) }
                                    ?: findById(insert(musicHolder.element).toInt())
                                repository.music.postValue(data)
                                postValue(DownloadState.COMPLETED)
                            }
                        }
                    } catch (e: NullPointerException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // This catch must stay before the Throwable one, or missing data would be
                        // reported as a generic download error.
                        postValue(DownloadState(DownloadState.Status.FAILED, R.string.err_data_not_found))
                    } catch (t: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(t)
                        postValue(DownloadState(DownloadState.Status.FAILED, R.string.error_download))
                    }
                }
            }
        } else {
            // An error status, such as 404 or 500, fails the download like a transport failure.
            repository.state.value = DownloadState(DownloadState.Status.FAILED, R.string.error_download)
        }
    }
}
