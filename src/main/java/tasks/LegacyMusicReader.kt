package tasks

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.AndroidConnectionSource
import com.j256.ormlite.dao.DaoManager
import jp.alvono.android.melody.data.old.MusicOld
import jp.alvono.android.melody.workers.MigrationMusicDatabaseWorker

/** Reads the rows of the legacy ORMLite database at the worker's legacyDbPath. */
class LegacyMusicReader {
    lateinit var context: Context

    /** Every MusicOld row, or null when there is no readable database. */
    fun load(): List<MusicOld>? = runCatching {
        SQLiteDatabase.openDatabase(
            MigrationMusicDatabaseWorker.legacyDbPath, null, SQLiteDatabase.OPEN_READONLY
        ).use { database ->
            val connectionSource = AndroidConnectionSource(database)
            try {
                DaoManager.createDao(connectionSource, MusicOld::class.java).queryForAll()
            } finally {
                connectionSource.close()
            }
        }
    }.getOrNull()
}
