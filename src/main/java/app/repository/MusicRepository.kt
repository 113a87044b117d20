/*
 * Process-wide singleton bundling the music DAO with the player service and the player, built only
 * through its factory.
 */
package app.repository

import app.music.model.MusicDao
import player.MusicPlayer
import player.PlayerService

class MusicRepository private constructor(
    val musicDao: MusicDao,
    @JvmField val service: PlayerService,
    @JvmField val player: MusicPlayer,
) {
    companion object {
        @Volatile
        private var instance: MusicRepository? = null

        val factory: MusicRepositoryFactory = MusicRepositoryFactory()
    }

    class MusicRepositoryFactory internal constructor() {
        fun getInstance(musicDao: MusicDao, service: PlayerService, player: MusicPlayer) =
            instance ?: synchronized(this) {
                instance ?: MusicRepository(musicDao, service, player).also { instance = it }
            }
    }
}
