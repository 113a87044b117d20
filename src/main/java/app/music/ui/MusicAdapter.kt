/*
 * Shows Music rows in a RecyclerView through ItemActionBinding views. MusicDiffCallback computes
 * the changes when a new list is submitted. Each view holder keeps the view model so that its
 * listeners can reach the repository. deleteMusic removes a track from the database, then from the
 * content resolver, then from disk.
 */
package app.music.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemActionBinding
import app.melody.listeners.MusicClickListener
import app.music.model.Music
import viewmodel.MusicListViewModel
import java.io.File

class MusicAdapter(val viewModel: MusicListViewModel) :
    ListAdapter<Music, RecyclerView.ViewHolder>(MusicDiffCallback()) {
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val music = getItem(position)
    (holder as MusicViewHolder).binding.run {
      // The !! throws if the list holds a null at this position.
      item = music!!
      // Makes the binding re-evaluate every expression for the newly set item.
      invalidateAll()
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup, viewType: Int
  ): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    return MusicViewHolder(ItemActionBinding.inflate(layoutInflater, parent, false), viewModel)
  }

  class MusicViewHolder(
      @JvmField val binding: ItemActionBinding,
      val viewModel: MusicListViewModel
  ) : RecyclerView.ViewHolder(binding.root) {
    init {
      binding.run {
        // Both listeners get this holder, which gives them access to its binding and to
        // deleteMusic.
        clickListener = MusicClickListener(1, this@MusicViewHolder)
        longClickListener = LongClickListener(this@MusicViewHolder)
      }
    }

    // Removes the track from the database, the content provider and local storage.
    fun deleteMusic(music: Music) {
      viewModel.repository.run {
        // The row is deleted first, so an exception from the resolver or file step leaves the
        // database row already gone.
        musicDao.delete(music)
        localCache.run {
          // Tracks with a null contentUri skip the provider delete.
          music.contentUri?.let { resolver.delete(Uri.parse(it), null, null) }
        }
      }
      // The exists check skips the delete when nothing is stored at filepath.
      val file = File(music.filepath)
      if (file.exists()) file.delete()
    }
  }
}
