package player

import android.media.MediaPlayer

/** Starts the prepared player on [url] and reports PLAYING. */
class PreparedListener(private val player: MusicPlayer, private val url: String) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
        player.currentUrl = url
        player.state.value = PlaybackState.PLAYING
    }
}
