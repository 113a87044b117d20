package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.music.model.Music
import app.repository.MusicDataRepository

/**
 * The saved rows, as the database emits them, and the direction of each of the list's three sorts.
 * Each emitted list is mutable, so the sorts reorder it in place.
 */
class MusicListViewModel(val repository: MusicDataRepository) : ViewModel() {
    @JvmField
    val items: LiveData<MutableList<Music>> = repository.musicDao.allMusic()

    @JvmField
    var titleAscending = false

    @JvmField
    var sortAscending = false

    @JvmField
    var altSortAscending = false
}
