package app.music.sort

import app.music.model.Music

/** Orders music by title kana, or the title where there is no kana. */
class TitleComparator : Comparator<Music> {
    @JvmField
    var ascending = true

    override fun compare(first: Music, second: Music): Int {
        val order = (first.titleKana ?: first.title).compareTo(second.titleKana ?: second.title)
        return if (ascending) order else -order
    }
}
