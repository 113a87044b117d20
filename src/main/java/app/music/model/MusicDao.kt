package app.music.model

import q0.o_2
import java.util.ArrayList

/**
 * Database access for Music rows, keyed by rid or id.
 */
interface MusicDao {
  fun findByRid(rid: String): Music?

  fun findById(id: Int): Music?

  fun pagedSource(): o_2

  fun insert(music: Music): Long

  fun replaceAll(pages: ArrayList<Music>)

  fun delete(music: Music)
}
