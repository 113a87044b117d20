package player

/** The preview player's state: a status, and for a failure its message. */
data class PlaybackState(
    @JvmField val status: PlaybackStatus,
    @JvmField val message: String?,
) {
    companion object {
        @JvmField
        val STOPPED = PlaybackState(PlaybackStatus.STOPPED, null)

        @JvmField
        val PREPARING = PlaybackState(PlaybackStatus.PREPARING, null)

        @JvmField
        val PLAYING = PlaybackState(PlaybackStatus.PLAYING, null)
    }
}
