package app.repository

import app.music.model.MusicDao
import player.PlayerCache
import player.PlayerService

class MusicRepository private constructor(
    private val musicDao: MusicDao,
    val service: PlayerService,
    private val cache: PlayerCache,
) {
    companion object {
        /**
         * Lets the unlocked first check see the published instance.
         */
        @Volatile
        private var instance: MusicRepository? = null

        val factory: MusicRepositoryFactory = MusicRepositoryFactory()
    }

    class MusicRepositoryFactory internal constructor() {
        /**
         * The first call's arguments create the only instance; arguments passed later are ignored.
         */
        fun getInstance(musicDao: MusicDao, service: PlayerService, cache: PlayerCache) =
            instance ?: synchronized(this) {
                instance ?: MusicRepository(musicDao, service, cache).also { instance = it }
            }
    }
}
