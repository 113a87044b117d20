package app.io.stream

/**
 * Bytes held in a circular doubly linked list of [Segment]s. [head] is the segment read first and
 * `head.prev` the tail that writes go to; [size] counts the readable bytes of all segments.
 */
class Buffer {
  var head: Segment? = null

  var size: Long = 0L

  /**
   * Returns the tail segment when it has room for [minimumCapacity] more bytes, otherwise a fresh
   * segment from the [SegmentPool] appended as the new tail. The caller writes at the segment's
   * limit and then advances both the limit and [size].
   */
  fun writableSegment(minimumCapacity: Int): Segment {
    require(minimumCapacity >= 1 && minimumCapacity <= Segment.SIZE) { "unexpected capacity" }

    val first = head
    if (first == null) {
      // The first segment is its own successor and predecessor.
      val result = SegmentPool.take()
      head = result
      result.prev = result
      result.next = result
      return result
    }

    val tail = first.prev!!
    if (tail.limit + minimumCapacity > Segment.SIZE) {
      return tail.push(SegmentPool.take())
    }
    return tail
  }
}
