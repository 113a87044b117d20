package app.io.stream

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * How long one blocking call may take. A new timeout has none: [timeoutNanos] stays 0 until
 * [timeout] sets it.
 */
open class Timeout {
  /** The longest one call may wait, in nanoseconds; 0 means no limit. */
  protected var timeoutNanos: Long = 0L
    private set

  /** Lets each call wait at most [timeout] of [unit]; 0 removes the limit. Returns this. */
  open fun timeout(timeout: Long, unit: TimeUnit): Timeout {
    require(timeout >= 0L) { "timeout < 0: $timeout" }
    timeoutNanos = unit.toNanos(timeout)
    return this
  }

  /**
   * Throws when the calling thread has been interrupted, so a loop of blocking calls stops between
   * two of them.
   */
  @Throws(IOException::class)
  open fun throwIfReached() {
    if (Thread.currentThread().isInterrupted) {
      throw InterruptedIOException("interrupted")
    }
  }
}
