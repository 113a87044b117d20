package app.io.stream

/**
 * Keeps segments that buffers no longer use, so reads and writes can reuse their arrays instead of
 * allocating new ones. It holds at most [MAX_SIZE] bytes; segments past that are left to the
 * garbage collector.
 */
object SegmentPool {
  /** Eight segments. */
  private const val MAX_SIZE = 64 * 1024L

  /** The pooled segments, a singly linked list through [Segment.next]. */
  private var next: Segment? = null

  /** Bytes held by the pooled segments. */
  private var byteCount = 0L

  /** Returns an empty segment, from the pool when it has one. */
  fun take(): Segment {
    synchronized(this) {
      val result = next
      if (result != null) {
        next = result.next
        result.next = null
        byteCount -= Segment.SIZE
        return result
      }
    }
    return Segment()
  }

  /** Hands back [segment], which must already be unlinked from its buffer. */
  fun recycle(segment: Segment) {
    require(segment.next == null && segment.prev == null) { "segment is still linked" }
    synchronized(this) {
      if (byteCount + Segment.SIZE > MAX_SIZE) return
      byteCount += Segment.SIZE
      segment.pos = 0
      segment.limit = 0
      segment.next = next
      next = segment
    }
  }
}
