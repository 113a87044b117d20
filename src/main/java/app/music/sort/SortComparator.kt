package app.music.sort

import app.music.model.Music

/** Orders music by artist kana (mode 0) or by the date it was saved (any other mode). */
class SortComparator(private val mode: Int) : Comparator<Music> {
    @JvmField
    var ascending = true

    override fun compare(first: Music, second: Music): Int {
        val order = when (mode) {
            0 -> first.artistKana.compareTo(second.artistKana)
            else -> first.createdAt.compareTo(second.createdAt)
        }
        return if (ascending) order else -order
    }
}
