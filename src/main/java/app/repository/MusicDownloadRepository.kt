/*
 * Groups the DAO, download API and file saver with two LiveData values, the download state and the
 * saved Music, which DownloadCallback updates.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.download.DownloadState
import app.download.MusicDownloadApi
import app.music.model.Music
import app.music.model.MusicDao
import app.storage.MediaStoreSaver

class MusicDownloadRepository(
    val musicDao: MusicDao,
    val api: MusicDownloadApi,
    val saver: MediaStoreSaver,
) {
    val state = MutableLiveData<DownloadState>()
    val music = MutableLiveData<Music>()
}
