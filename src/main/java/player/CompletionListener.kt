package player

import android.media.MediaPlayer

/** Stops the player when its music has played to the end. */
class CompletionListener(private val player: MusicPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        player.stop()
    }
}
