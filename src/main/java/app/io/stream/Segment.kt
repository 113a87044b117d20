package app.io.stream

/**
 * One piece of a [Buffer]: a fixed array of [SIZE] bytes whose readable part runs from [pos] to
 * [limit]. The segments of a buffer form a circular doubly linked list through [next] and [prev];
 * a segment in the [SegmentPool] uses only [next].
 */
class Segment {
  val data: ByteArray = ByteArray(SIZE)

  /** The next byte to read. */
  var pos: Int = 0

  /** The first byte free for writing, one past the last readable byte. */
  var limit: Int = 0

  var next: Segment? = null

  var prev: Segment? = null

  /**
   * Unlinks this segment from its list and returns the segment after it, or null when this was
   * the only segment. Either way this segment leaves with no links, ready to be recycled.
   */
  fun pop(): Segment? {
    val result = if (next !== this) next else null
    prev!!.next = next
    next!!.prev = prev
    next = null
    prev = null
    return result
  }

  /** Links [segment] in right after this one and returns it. */
  fun push(segment: Segment): Segment {
    segment.prev = this
    segment.next = next
    next!!.prev = segment
    next = segment
    return segment
  }

  companion object {
    /** Bytes in every segment. */
    const val SIZE = 8192
  }
}
