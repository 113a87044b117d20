package app.music.ui

import android.view.animation.AnimationUtils
import android.widget.ImageView
import app.io.stream.OutputStreamSink
import app.io.stream.SegmentedByteString
import app.io.stream.SocketAsyncTimeout
import app.io.stream.TimeoutSink
import app.io.stream.TimeoutSource
import java.io.IOException
import java.net.Socket
import jp.alvono.android.melody.R
import player.PlaybackState

/**
 * Any state other than PLAYING clears the animation, so the image stops moving once playback
 * stops.
 */
fun animateWhenPlaying(imageView: ImageView, musicPlayerState: PlaybackState) {
  when (musicPlayerState) {
    PlaybackState.PLAYING ->
        imageView.startAnimation(AnimationUtils.loadAnimation(imageView.context, R.anim.lefttoright))
    else -> imageView.clearAnimation()
  }
}

/** Whether [e] has a cause and reports a failed getsockname call. */
fun isGetsocknameFailure(e: AssertionError): Boolean =
    e.cause != null && e.message?.contains("getsockname failed") ?: false

/** Finds the segment that holds byte [pos] by a binary search over the directory. */
fun SegmentedByteString.segmentIndex(pos: Int): Int {
  // With directory [3, 8], pos 2 gives key 3 and returns 0 by exact match. Pos 3 gives key 4 and
  // returns 1 as the insertion point.
  val key = pos + 1
  val directory = directory
  var low = 0
  var high = segments.size - 1
  while (low <= high) {
    // An unsigned shift keeps the midpoint correct even if low + high overflows Int.
    val mid = (low + high) ushr 1
    val midValue = directory[mid]
    if (midValue < key) {
      low = mid + 1
    } else if (midValue > key) {
      high = mid - 1
    } else {
      return mid
    }
  }
  // Not found: the insertion point is the segment index.
  return low
}

@Throws(IOException::class)
fun Socket.timeoutSink(): TimeoutSink {
  // The inner sink and the wrapper share one timeout, so the wrapper's enter and exit govern the
  // socket writes.
  val timeout = SocketAsyncTimeout(this)
  val sink = OutputStreamSink(getOutputStream(), timeout)
  return TimeoutSink(timeout, sink)
}

@Throws(IOException::class)
fun Socket.timeoutSource(): TimeoutSource {
  val timeout = SocketAsyncTimeout(this)
  // A kind 1 source reads the stream. The kind 0 wrapper adds the timeout around it.
  val source = TimeoutSource(getInputStream(), 1, timeout)
  return TimeoutSource(timeout, 0, source)
}
