/*
 * Moves legacy music records and their audio files into MediaStore and the Room database. doWork
 * reads all old records through LegacyMusicReader, but only if the legacy database file exists.
 * Records missing required fields are dropped. Each remaining record with an existing file goes
 * through copyToMediaStore; a record whose file is gone has its old MediaStore entry deleted. The
 * Music rows built from the kept records are passed to the DAO's replaceAll in one call, and any
 * exception marks the work as failed.
 */
package jp.alvono.android.melody.workers

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.music.model.Music
import jp.alvono.android.melody.data.AppDatabase
import jp.alvono.android.melody.data.old.MusicOld
import kotlinx.coroutines.coroutineScope
import tasks.LegacyMusicReader
import java.io.File
import java.io.FileOutputStream

class MigrationMusicDatabaseWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {
    companion object {
        /**
         * Only whether this file exists is checked here; it decides if any migration happens.
         */
        val legacyDbPath =
            "${Environment.getExternalStorageDirectory()}${File.separator}jp.alvono.android.melody${File.separator}music.db"

        /**
         * 旧ファイルをMediaStoreへ登録し、登録先のURI文字列を返す。失敗時はnull。
         */
        private fun copyToMediaStore(
            worker: MigrationMusicDatabaseWorker,
            resolver: ContentResolver,
            music: MusicOld,
            file: File,
            baseFolderPath: String,
            fileName: String,
        ): String? {
            // runCatching plus fold turns any exception from the resolver or file IO into null. A
            // failed record then keeps a null contentUri instead of stopping the worker.
            return runCatching {
                // MIME type is fixed to audio/aac, and all four IS_ flags are set true whatever
                // the old record's flags were.
                val values = ContentValues().apply {
                    put(MediaStore.Audio.Media.TITLE, music.title)
                    put(MediaStore.Audio.Media.ARTIST, music.artist)
                    put(MediaStore.Audio.Media.MIME_TYPE, "audio/aac")
                    // From Q on, the location is given as RELATIVE_PATH plus DISPLAY_NAME; below
                    // Q, it is the absolute path in DATA.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.Audio.Media.RELATIVE_PATH, baseFolderPath)
                        put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                    } else {
                        put(MediaStore.Audio.Media.DATA, baseFolderPath + fileName)
                    }
                    put(MediaStore.Audio.Media.IS_MUSIC, true)
                    put(MediaStore.Audio.Media.IS_RINGTONE, true)
                    put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
                    put(MediaStore.Audio.Media.IS_ALARM, true)
                }

                // The existing entry at the old content_uri is updated to the new location rather
                // than inserted anew, so its URI stays the same.
                val uri =  Uri.parse(music.content_uri)

                // Any other entry already at the target name and folder is deleted first, so the
                // updated entry can take that location.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    resolver.delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media.DISPLAY_NAME + " = ? AND " + MediaStore.Audio.Media.RELATIVE_PATH + " = ?",
                        arrayOf(
                            fileName,
                            baseFolderPath
                        )
                    )
                } else {
                    // Below Q the file is written by absolute path, so the target folder must
                    // exist before writing.
                    val folder = File(baseFolderPath)
                    // mkdirs also creates missing parents, such as the Notifications folder.
                    if (!folder.exists()) folder.mkdirs()
                    resolver.delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media.DATA + " = ?",
                        arrayOf(
                            baseFolderPath + fileName
                        )
                    )
                }

                resolver.update(uri, values, null, null)
                // Below Q the bytes are copied to the new path by hand while a write descriptor on
                // the URI is held open.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    resolver.openFileDescriptor(uri, "w").use {
                        FileOutputStream(File(baseFolderPath + fileName)).use { os ->
                            os.write(file.readBytes())
                            os.flush()
                            os.close()
                        }
                    }
                }
                // The old file is removed only after the update (and, below Q, the copy)
                // succeeded; an earlier exception leaves it in place.
                file.delete()

                uri.toString()
            }.fold(
                onSuccess = { it },
                onFailure = { null }
            )
        }
    }

    /**
     * Gives "Notifications/<packageName>/" with a trailing separator, so appending a file name
     * yields a path. It is also stored as filepath on every version.
     */
    private val relativeDir: String =
        Environment.DIRECTORY_NOTIFICATIONS + File.separator + context.packageName + File.separator

    /**
     * coroutineScope mainly provides the return@coroutineScope label used for the early exit.
     */
    override suspend fun doWork(): Result = coroutineScope {
        try {
            // With no legacy file, the worker succeeds without touching MediaStore or the Room
            // table.
            if (!File(legacyDbPath).exists()) {
                return@coroutineScope Result.success()
            }

            // If load returns null, musicAll is null and replaceAll is skipped, yet the work still
            // succeeds.
            val musicAll = LegacyMusicReader().let {
                it.context = context
                it.load()
            }?.mapNotNull {
                // A record that the new row below cannot take is dropped before its file is moved.
                if (it.rid == null || it.created_at == null || it.updated_at == null || it.title == null
                    || it.artist == null || it.artist_kana == null) return@mapNotNull null
                // For rid "12" and title "Song" this gives "12_Song.aac"; a "/" in the title becomes
                // "／", as in downloads, so that the name stays in the folder.
                val newFileName = "${it.rid}_${it.title?.replace("/", "／")}.aac"
                // Matches how copyToMediaStore addresses files: a relative folder from Q on, an
                // absolute folder under external storage below it.
                val baseFolderPath =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        relativeDir
                    } else {
                        Environment.getExternalStorageDirectory().toString() + File.separator + relativeDir
                    }

                val contentResolver = context.contentResolver
                // A null filepath gives a null file, which takes the deletion branch below.
                val file = it.filepath?.let { path -> File(path) }
                val contentUri =
                    if (file?.exists() == true) {
                        copyToMediaStore(
                            this@MigrationMusicDatabaseWorker,
                            contentResolver,
                            it,
                            file,
                            baseFolderPath,
                            newFileName
                        )
                    } else {
                        // The file is gone, so the stale MediaStore entry is removed and the
                        // record gets no content URI.
                        it.content_uri?.let { contentUri ->
                            contentResolver.delete(
                                Uri.parse(contentUri),
                                null,
                                null
                            )
                        }
                        null
                    }
                // Records without a content_uri are dropped here, after the file step above has
                // already run for them.
                if (it.content_uri == null) return@mapNotNull null
                // rid, the dates, title, artist and artistKana were checked above, so !! holds;
                // titleKana and tieup may stay null.
                runCatching {
                    // contentUri is null when the copy failed or the file was missing. filepath is
                    // always the relative form, even below Q. If building Music throws, the record
                    // is dropped.
                    Music(
                        id = it.id,
                        rid = it.rid!!,
                        createdAt = it.created_at!!,
                        updatedAt = it.updated_at!!,
                        title = it.title!!,
                        titleKana = it.title_kana,
                        artist = it.artist!!,
                        artistKana = it.artist_kana!!,
                        tieup = it.tieup,
                        contentUri = contentUri,
                        filepath = "$relativeDir$newFileName",
                        isMusic = it.is_music,
                        isRingtone = it.is_ringtone,
                        isNotification = it.is_notification,
                        isAlarm = it.is_alarm,
                    )
                }.fold(
                    onSuccess = { it },
                    onFailure = { null }
                )
            }

            // An empty list is still passed on; only a null result from load skips replaceAll.
            musicAll?.let {
                AppDatabase.provider.getDatabase(applicationContext).musicDao().replaceAll(it)
            }
            Result.success()
        } catch (e: Exception) {
            // Rows and files already moved stay as they are, and WorkManager does not rerun a
            // failed one-time request.
            Result.failure()
        }
    }
}
