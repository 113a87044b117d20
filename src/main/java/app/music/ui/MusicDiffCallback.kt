/*
 * Tells DiffUtil that two Music rows are the same item when their rid matches, and unchanged only
 * when every field is equal.
 */
package app.music.ui

import androidx.recyclerview.widget.DiffUtil
import app.music.model.Music

class MusicDiffCallback : DiffUtil.ItemCallback<Music>() {
  override fun areItemsTheSame(oldItem: Music, newItem: Music): Boolean = oldItem.rid == newItem.rid

  override fun areContentsTheSame(oldItem: Music, newItem: Music): Boolean = oldItem == newItem
}
