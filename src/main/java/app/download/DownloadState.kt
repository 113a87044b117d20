package app.download

/** The state of a download: its status and, for a failure, the string id of its message. */
data class DownloadState(val status: Status, val message: Int?) {
    enum class Status {
        DOWNLOADING,
        COMPLETED,
        FAILED,
    }

    companion object {
        @JvmField
        val DOWNLOADING = DownloadState(Status.DOWNLOADING, null)

        @JvmField
        val COMPLETED = DownloadState(Status.COMPLETED, null)
    }
}
