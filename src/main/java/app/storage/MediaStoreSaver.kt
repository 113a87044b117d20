/*
 * Writes a downloaded audio body into shared storage through MediaStore and records the resulting
 * content URI on the Music. saveMusic first looks for a row with the same file name in the app's
 * folder under Notifications. If that row's file is readable it is reused without writing; a
 * missing or pending one is deleted. Otherwise a new row is inserted, the body is streamed into it
 * while totalSize and progress are posted, and on Android Q and later the pending flag is then
 * cleared with the final metadata.
 */
package app.storage

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import app.music.model.Music
import app.music.model.MusicDao
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody

class MediaStoreSaver(private val context: Context) {
    /**
     * Set from the body's content length before each write, which OkHttp reports as -1 when it is
     * unknown.
     */
    val totalSize = MutableLiveData<Long>()
    /**
     * Bytes written so far in the current save, reset to 0 before the copy starts.
     */
    val progress = MutableLiveData<Long>()
    /**
     * Folder relative to the shared storage root, e.g. Notifications/<package>/; from Q it is
     * passed as RELATIVE_PATH, and before Q the external storage root is prefixed to it.
     */
    private val relativeDirectory = Environment.DIRECTORY_NOTIFICATIONS + File.separator + context.packageName + File.separator

    private fun getSaveDirectory(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            relativeDirectory
        } else {
            @Suppress("DEPRECATION")
            Environment.getExternalStorageDirectory().toString() + File.separator + relativeDirectory
        }
    }

    @Throws(IOException::class)
    fun saveMusic(body: ResponseBody, music: Music, musicDao: MusicDao): Music? {
        val collection: Uri
        val selectionArgs: Array<String>
        val selection: String
        val queryUri: Uri
        val projection: Array<String>
        val content = context.contentResolver
        // Characters not allowed in file names are swapped for full-width characters, so a title
        // like A/B? becomes A／B？.
        val sanitizedTitle = music.title
            .replace("<", "＜")
            .replace(">", "＞")
            .replace(":", "：")
            .replace("*", "＊")
            .replace("?", "？")
            .replace("\"", "”")
            .replace("/", "／")
            .replace("\\", "￥")
            .replace("|", "｜")
        // For example, rid 12 and title Rain give 12_Rain.aac; this name is also the key of the
        // lookup below.
        val fileName = "${music.rid}_$sanitizedTitle.aac"
        // filepath is stored without the storage root on every Android version.
        music.filepath = relativeDirectory + fileName
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/aac")
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        // These flags let the system pickers for ringtones, notifications, alarms and music list
        // the file.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
        values.put(MediaStore.Audio.Media.IS_ALARM, true)
        values.put(MediaStore.Audio.Media.IS_MUSIC, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q the row is created pending, so other apps do not see it while its bytes are
            // written.
            values.put(MediaStore.Audio.Media.IS_PENDING, 1)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, getSaveDirectory())
        } else {
            // Before Q the absolute path goes in DATA, and title and artist are set here because
            // no later update runs.
            values.put(MediaStore.MediaColumns.DATA, getSaveDirectory() + fileName)
            values.put(MediaStore.Audio.Media.TITLE, music.title)
            values.put(MediaStore.Audio.Media.ARTIST, music.artist)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // From Q a file is identified by display name plus relative path.
            selection = "${MediaStore.Audio.Media.DISPLAY_NAME} = ? AND ${MediaStore.Audio.Media.RELATIVE_PATH} = ?"
            selectionArgs = arrayOf(fileName, getSaveDirectory())
            // Pending rows are included so that an entry left pending by an interrupted earlier
            // save is found and replaced below, not left beside a new one.
            queryUri = MediaStore.setIncludePending(collection)
            projection = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.IS_PENDING)
        } else {
            collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // Before Q a file is identified by its absolute DATA path.
            selection = "${MediaStore.Audio.Media.DATA} = ?"
            val directory = File(getSaveDirectory())
            // The folder must exist before bytes are written to the DATA path below.
            if (!directory.exists()) {
                // mkdirs() also creates missing parents, such as the Notifications folder.
                directory.mkdirs()
            }
            selectionArgs = arrayOf(getSaveDirectory() + fileName)
            queryUri = collection
            projection = arrayOf(MediaStore.Audio.Media._ID)
        }
        content.query(queryUri, projection, selection, selectionArgs, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                // Query hit: file exists in MediaStore, so it's a known file.
                val playUri = ContentUris.appendId(
                    collection.buildUpon(),
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
                ).build()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Check whether the file actually exists. If it doesn't, a
                    // FileNotFoundException is thrown.
                    // If an exception occurs, then it has been removed externally, or it is still
                    // pending and so incomplete, and MediaStore needs to be updated.
                    try {
                        if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_PENDING)) != 0) {
                            throw FileNotFoundException("Left pending by an interrupted save: $playUri")
                        }
                        content.openFileDescriptor(playUri, "r")?.close()
                        // Found the file: store its URI and return.
                        music.contentUri = playUri.toString()
                        return music
                    } catch (e: FileNotFoundException) {
                        // Remove old entry.
                        content.delete(playUri, null, null)
                        // The DAO row for the deleted URI is removed as well, so no stored Music
                        // keeps pointing at it.
                        musicDao.delete(musicDao.findByContentUri(playUri.toString()))
                    }
                } else {
                    // Before Q the DATA path is checked on disk directly instead of opening the
                    // content URI.
                    if (File(getSaveDirectory() + fileName).exists()) {
                        music.contentUri = playUri.toString()
                        return music
                    } else {
                        // Remove old entry.
                        content.delete(playUri, null, null)
                    }
                }
            }
        }
        // Posted before the insert so observers can size their progress display before the first
        // chunk arrives.
        totalSize.postValue(body.contentLength())
        progress.postValue(0)
        // The file doesn't exist, so create a new entry in MediaStore and insert it.
        val uri = content.insert(queryUri, values)
        // The body source is closed on both branches; a null insert result makes saveMusic return
        // null, which DownloadCallback reports as data not found.
        return body.source().use { body ->
            if (uri != null) {
                content.openFileDescriptor(uri, "w", null)?.use { fd ->
                    FileOutputStream(fd.fileDescriptor).use { os ->
                        val buffer = ByteArray(1024)
                        var len: Int
                        var byte = 0L
                        // Copies in chunks of up to 1024 bytes until read returns -1; a 3000-byte
                        // body, for example, posts progress 1024, 2048 and 3000.
                        while (body.read(buffer).also { len = it } != -1) {
                            os.write(buffer, 0, len)
                            byte += len
                            progress.postValue(byte)
                        }
                        os.flush()
                    }
                }
                music.contentUri = uri.toString()
                // On Q and later the final update clears IS_PENDING and sets title, artist and the
                // usage flags, which makes the finished file visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear()
                    values.put(MediaStore.Audio.Media.IS_PENDING, 1)
                    content.update(uri, values, null, null)
                    values.clear()
                    values.put(MediaStore.Audio.Media.IS_PENDING, 0)
                    values.put(MediaStore.Audio.Media.TITLE, music.title)
                    values.put(MediaStore.Audio.Media.ARTIST, music.artist)
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
                    values.put(MediaStore.Audio.Media.IS_ALARM, true)
                    values.put(MediaStore.Audio.Media.IS_MUSIC, true)
                    content.update(uri, values, null, null)
                }
                music
            } else {
                null
            }
        }
    }
}
