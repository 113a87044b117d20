package app.music.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

/**
 * Database access for Music rows, keyed by content URI or id.
 */
@Dao
interface MusicDao {
  @Query("SELECT * FROM music WHERE contentUri = :contentUri LIMIT 1")
  fun findByContentUri(contentUri: String): Music?

  @Query("SELECT * FROM music WHERE id = :id")
  fun findById(id: Int): Music?

  @Query("SELECT * FROM music")
  fun allMusic(): LiveData<MutableList<Music>>

  @Insert
  fun insert(music: Music): Long

  @Transaction
  fun replaceAll(musicList: List<Music>) {
    deleteAll()
    insertAll(musicList)
  }

  @Query("DELETE FROM music")
  fun deleteAll()

  @Insert
  fun insertAll(musicList: List<Music>)

  /** Deletes the row of [music]; there is none to delete when it is null. */
  fun delete(music: Music?) {
    music?.let { deleteRow(it) }
  }

  @Delete
  fun deleteRow(music: Music)
}
