/*
 * Queues the one-time legacy migration worker when Room first creates the new database file, but
 * only on Android 10 (Q) and lower.
 */
package jp.alvono.android.melody.data

import android.content.Context
import android.os.Build
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import jp.alvono.android.melody.workers.MigrationMusicDatabaseWorker

/**
 * DB作成時に、旧DBからの移行Workerを登録するCallback
 */
class AppDatabaseCallback(private val appContext: Context) : RoomDatabase.Callback() {

    /**
     * Room calls onCreate only when the file is created, not on later opens, so a fresh database
     * queues the worker once.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val request = OneTimeWorkRequest.Builder(MigrationMusicDatabaseWorker::class.java).build()
            WorkManager.getInstance(appContext).enqueue(request)
        }

    }
}
