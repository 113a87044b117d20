/*
 * Builds the single Room database of Music rows and hands it out through the shared provider. The
 * first getDatabase call creates it with a callback that may queue the legacy migration. Later
 * calls return the cached instance.
 */
package jp.alvono.android.melody.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.music.model.Music
import app.music.model.MusicDao

@Database(entities = [Music::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun musicDao(): MusicDao

    companion object {
        /**
         * Volatile lets a thread that reads a non-null instance outside the lock see the fully
         * built database.
         */
        @Volatile
        var instance: AppDatabase? = null
        val provider = AppDatabaseProvider()
    }

    class AppDatabaseProvider() {
        /**
         * Double-checked locking: instance is read once without the lock and again inside
         * synchronized(this), so two racing callers cannot both build a database.
         */
        fun getDatabase(context: Context) =
            instance ?: synchronized(this) {
                instance ?: Room
                    .databaseBuilder(
                        context,
                        AppDatabase::class.java,
                        "rekochoku-music.db",
                    )
                    .addCallback(AppDatabaseCallback(context))
                    .build().also { instance = it }
            }
    }
}
