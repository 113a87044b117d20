package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.download.DownloadState
import app.repository.MusicDownloadRepository

/** The download's state, and the saver's progress and total size in bytes. */
class MusicDownloadViewModel(@JvmField val repository: MusicDownloadRepository) : ViewModel() {
    val downloadState: LiveData<DownloadState> = repository.state

    @JvmField
    val progress: LiveData<Long> = repository.saver.progress

    val totalSize: LiveData<Long> = repository.saver.totalSize
}
