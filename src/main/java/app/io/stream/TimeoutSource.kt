package app.io.stream

import app.music.ui.isGetsocknameFailure
import java.io.IOException
import java.io.InputStream

/**
 * A source with two modes. With [kind] 0, [primary] is the [SocketAsyncTimeout] and [secondary] the
 * wrapped [TimeoutSource]; otherwise [primary] is the [InputStream] to read and [secondary] its [Timeout].
 */
class TimeoutSource(
  val primary: Any,
  val kind: Int,
  val secondary: Any
) : Source {
  /**
   * Kind 0 runs the wrapped read inside the timeout. Any other kind reads the InputStream
   * directly.
   */
  override fun read(sink: Buffer, byteCount: Long): Long {
    when (kind) {
      0 -> {
        val source = secondary as TimeoutSource
        val timeout = primary as SocketAsyncTimeout
        var throwOnTimeout = false
        timeout.enter()
        try {
          // Asks the wrapped source for the caller's byteCount.
          val result: Long = source.read(sink, byteCount)
          throwOnTimeout = true
          return result
        } catch (e: IOException) {
          throw if (timeout.exit()) timeout.newTimeoutException(e) else e
        } finally {
          val exit = timeout.exit()
          if (throwOnTimeout && exit) throw timeout.newTimeoutException(cause = null)
        }
      }
      else -> {
        try {
          (secondary as Timeout).throwIfReached()
          // Guarantees the tail segment has room for at least one byte.
          val tail = sink.writableSegment(1)
          // Copies at most byteCount and at most the space left in the tail. With tail.limit 8000,
          // that is 192 bytes at most.
          val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
          val bytesRead = (primary as InputStream).read(tail.data, tail.limit, maxToCopy)
          // End of stream leaves size unchanged and returns -1.
          if (bytesRead == -1) {
            if (tail.pos == tail.limit) {
              // The new tail segment stayed empty; hand it back to the pool.
              sink.head = tail.pop()
              SegmentPool.recycle(tail)
            }
            return -1L
          }
          // Limit and size advance together, so the buffer size always matches the segment
          // contents.
          tail.limit += bytesRead
          sink.size += bytesRead.toLong()
          return bytesRead.toLong()
        } catch (e: AssertionError) {
          // A getsockname failure is rethrown as IOException, so the caller's I/O handling sees
          // it. Other assertion errors propagate unchanged.
          if (isGetsocknameFailure(e)) throw IOException(e)
          throw e
        }
      }
    }
  }

  override fun close() {
    when (kind) {
      0 -> {
        val source = secondary as TimeoutSource
        val timeout = primary as SocketAsyncTimeout
        var throwOnTimeout = false
        timeout.enter()
        try {
          // The close runs inside the timeout, so a close that overruns the deadline reports a
          // timeout.
          source.close()
          throwOnTimeout = true
        } catch (e: IOException) {
          throw if (timeout.exit()) timeout.newTimeoutException(e) else e
        } finally {
          val exit = timeout.exit()
          if (throwOnTimeout && exit) throw timeout.newTimeoutException(cause = null)
        }
      }
      else -> (primary as InputStream).close()
    }
  }

  override fun timeout(): Timeout =
    when (kind) {
      0 -> primary as SocketAsyncTimeout
      else -> secondary as Timeout
    }

  override fun toString() =
    when (kind) {
      0 -> "AsyncTimeout.source(${secondary as TimeoutSource})"
      else -> "source(${primary as InputStream})"
    }
}
