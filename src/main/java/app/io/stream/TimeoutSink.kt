/*
 * Wraps an OutputStreamSink so that each write, flush and close runs between enter and exit of a
 * SocketAsyncTimeout. An expired timeout becomes a timeout exception from that timeout. A write is
 * split into chunks that end on segment boundaries, and each chunk gets its own timed call.
 */
package app.io.stream

import java.io.IOException
import util.checkOffsetAndCount

class TimeoutSink(
  val timeout: SocketAsyncTimeout,
  val sink: OutputStreamSink
) : Sink {
  override fun write(source: Buffer, byteCount: Long) {
    source.size.checkOffsetAndCount(0L, byteCount)

    // remaining drops by toWrite per chunk, and toWrite is clamped to remaining, so the last chunk
    // ends exactly at byteCount.
    var remaining = byteCount
    while (remaining > 0L) {
      // Count how many bytes to write, at most 64 KiB. This loop guarantees we split on a segment boundary.
      var toWrite = 0L
      var s: Segment = source.head!!
      // The check comes before each segment is added, so a chunk can pass 65536 by part of one
      // segment. With full 8192-byte segments, eight segments reach 65536 and end the chunk.
      while (toWrite < 65536L) {
        val segmentSize: Int = s.limit - s.pos
        toWrite += segmentSize.toLong()
        if (toWrite >= remaining) {
          toWrite = remaining
          break
        }
        s = s.next!!
      }

      // Emit one write. Only this section is subject to the timeout.
      var throwOnTimeout = false
      timeout.enter()
      try {
        sink.write(source, toWrite)
        remaining -= toWrite
        throwOnTimeout = true
      } catch (e: IOException) {
        // If exit reports expiry, the I/O error becomes the cause of a timeout exception;
        // otherwise the original error propagates.
        throw if (timeout.exit()) timeout.newTimeoutException(e) else e
      } finally {
        val exit = timeout.exit()
        // throwOnTimeout is set only after a successful write, so this throw happens only when no
        // exception is already in flight.
        if (throwOnTimeout && exit) throw timeout.newTimeoutException(cause = null)
      }
    }
  }

  /**
   * Uses the same timed pattern as a write, around a single flush.
   */
  override fun flush() {
    var throwOnTimeout = false
    timeout.enter()
    try {
      sink.flush()
      throwOnTimeout = true
    } catch (e: IOException) {
      throw if (timeout.exit()) timeout.newTimeoutException(e) else e
    } finally {
      val exit = timeout.exit()
      if (throwOnTimeout && exit) throw timeout.newTimeoutException(cause = null)
    }
  }

  override fun close() {
    var throwOnTimeout = false
    timeout.enter()
    try {
      sink.close()
      throwOnTimeout = true
    } catch (e: IOException) {
      throw if (timeout.exit()) timeout.newTimeoutException(e) else e
    } finally {
      val exit = timeout.exit()
      if (throwOnTimeout && exit) throw timeout.newTimeoutException(cause = null)
    }
  }

  override fun timeout(): Timeout = timeout

  override fun toString() = "AsyncTimeout.sink($sink)"
}
