/*
 * Gives the detail screen one MusicRepository, built from the app database's music DAO plus a
 * PlayerService and a MusicPlayer on the application context. It adds LiveData for the three sound
 * settings and for errors, and re-exposes the repository player's state as playerItem.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.MusicRepository
import jp.alvono.android.melody.data.AppDatabase
import player.MusicPlayer
import player.PlaybackState
import player.PlayerService

/** The detail screen's repository, the results of setting each sound, and the player's state. */
class MusicDetailViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository: MusicRepository = MusicRepository.factory.getInstance(
        AppDatabase.provider.getDatabase(application).musicDao(),
        PlayerService(application),
        MusicPlayer(application),
    )

    /**
     * ringtone, alarm and notification are created with no value, so observers see nothing until
     * one is set.
     */
    @JvmField
    val ringtone = MutableLiveData<Boolean>()

    @JvmField
    val alarm = MutableLiveData<Boolean>()

    @JvmField
    val notification = MutableLiveData<Boolean>()

    val error: LiveData<Throwable?> = MutableLiveData()

    val playerItem: LiveData<PlaybackState> = repository.player.state
}
