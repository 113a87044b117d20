/*
 * Handles a long press on a list row by deleting that row's music on the IO dispatcher.
 */
package app.music.ui

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Deletes the pressed row's music off the main thread. */
class LongClickListener(private val holder: MusicAdapter.MusicViewHolder) : View.OnLongClickListener {
  override fun onLongClick(view: View): Boolean {
    // A row with no bound item returns false, so the press is not consumed.
    val music = holder.binding.item ?: return false
    GlobalScope.launch(Dispatchers.IO) { holder.deleteMusic(music) }
    return true
  }
}
