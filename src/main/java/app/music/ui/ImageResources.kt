/*
 * Picks drawable icons by index. The caller passes an index array and a position, and the value at
 * that position selects an entry from one of two ten-entry tables. A null index array leaves the
 * ImageView unchanged.
 */
package app.music.ui

import android.widget.ImageView
import jp.alvono.android.melody.R

/**
 * Reads the same iconIds table as setIconFromPrimary. Values in iconIndices must be 0 to 9, and
 * index must be within the array.
 */
fun setIconFromAlternate(imageView: ImageView, iconIndices: IntArray?, index: Int) {
  if (iconIndices != null) imageView.setImageResource(iconIds[iconIndices[index]])
}

fun setIconFromPrimary(imageView: ImageView, iconIndices: IntArray?, index: Int) {
  if (iconIndices != null) imageView.setImageResource(iconIds[iconIndices[index]])
}

fun setIconFromSecondary(imageView: ImageView, iconIndices: IntArray?, index: Int) {
  // Same lookup against iconIdsSecondary. For example, iconIndices [3, 7] with index 1 selects
  // entry 7, the looks_7 drawable.
  if (iconIndices != null) imageView.setImageResource(iconIdsSecondary[iconIndices[index]])
}

/**
 * Entry 0 is the lens drawable. Entries 1 to 9 are the looks drawables in the same order.
 */
val iconIdsSecondary =
    intArrayOf(
        R.drawable.ic_baseline_lens_24,
        R.drawable.ic_baseline_looks_one_24,
        R.drawable.ic_baseline_looks_two_24,
        R.drawable.ic_baseline_looks_3_24,
        R.drawable.ic_baseline_looks_4_24,
        R.drawable.ic_baseline_looks_5_24,
        R.drawable.ic_baseline_looks_6_24,
        R.drawable.ic_baseline_looks_7_24,
        R.drawable.ic_baseline_looks_8_24,
        R.drawable.ic_baseline_looks_9_24
    )

val iconIds =
    intArrayOf(
        R.drawable.ic_baseline_work_24,
        R.drawable.ic_baseline_star_rate_24,
        R.drawable.ic_baseline_face_24,
        R.drawable.ic_baseline_calendar_today_24,
        R.drawable.ic_baseline_menu_book_24,
        R.drawable.ic_baseline_web_asset_24,
        R.drawable.ic_baseline_people_24,
        R.drawable.ic_baseline_headset_24,
        R.drawable.ic_baseline_cloud_circle_24,
        R.drawable.ic_baseline_camera_24
    )
