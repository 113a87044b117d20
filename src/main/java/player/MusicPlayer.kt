package player

import android.content.Context
import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData

/** The preview's MediaPlayer, the URL it plays, and its state, which starts stopped. */
class MusicPlayer(@JvmField val context: Context) {
    @JvmField
    var currentUrl: String? = null

    @JvmField
    val state = MutableLiveData(PlaybackState.STOPPED)

    @JvmField
    var mediaPlayer: MediaPlayer? = null

    /** Releases the player, so that the next play makes a new one, and reports STOPPED. */
    fun stop() {
        mediaPlayer?.release()
        mediaPlayer = null
        currentUrl = null
        state.value = PlaybackState.STOPPED
    }
}
