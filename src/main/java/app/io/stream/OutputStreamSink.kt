package app.io.stream

import java.io.OutputStream
import util.checkOffsetAndCount

/** A [Sink] that writes to [out], checking [timeout] before each segment's bytes. */
class OutputStreamSink(
  private val out: OutputStream,
  private val timeout: Timeout
) : Sink {
  override fun write(source: Buffer, byteCount: Long) {
    source.size.checkOffsetAndCount(0L, byteCount)

    var remaining = byteCount
    while (remaining > 0L) {
      timeout.throwIfReached()
      val head = source.head!!
      // One write per segment, clamped to the bytes still remaining.
      val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
      out.write(head.data, head.pos, toCopy)

      head.pos += toCopy
      remaining -= toCopy
      source.size -= toCopy

      // A segment written to its end leaves the buffer and goes back to the pool.
      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }
    }
  }

  override fun flush() = out.flush()

  override fun close() = out.close()

  override fun timeout(): Timeout = timeout

  override fun toString() = "sink($out)"
}
