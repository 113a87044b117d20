/*
 * Process-wide singleton holding the music DAO and local cache; the factory builds it once with
 * double-checked locking, and later calls return that instance and ignore their arguments.
 */
package app.repository

import app.music.model.MusicDao
import player.LocalCache

class MusicDataRepository private constructor(
    val musicDao: MusicDao,
    val localCache: LocalCache,
) {
    companion object {
        @Volatile
        private var instance: MusicDataRepository? = null

        val factory: MusicDataRepositoryFactory = MusicDataRepositoryFactory()
    }

    class MusicDataRepositoryFactory internal constructor() {
        fun getInstance(musicDao: MusicDao, localCache: LocalCache) =
            instance ?: synchronized(this) {
                instance ?: MusicDataRepository(musicDao, localCache).also { instance = it }
            }
    }
}
