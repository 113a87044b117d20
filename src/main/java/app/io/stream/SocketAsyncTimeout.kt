package app.io.stream

import app.music.ui.isGetsocknameFailure
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import java.util.logging.Logger

/**
 * A [Timeout] for the calls made on [socket]. Between [enter] and [exit] a watchdog thread waits for
 * the timeout; when it passes first, the watchdog closes the socket, which ends the blocked call,
 * and [exit] reports it.
 */
class SocketAsyncTimeout(private val socket: Socket) : Timeout() {
  /**
   * The current entry while entered with a timeout. Whichever of the watchdog and [exit] sets it
   * first has settled the entry; the other then knows it lost.
   */
  private var entry: AtomicBoolean? = null

  /** The watchdog's task for the current entry. */
  private var watch: ScheduledFuture<*>? = null

  /** Starts the timeout for one call. Without a timeout set nothing is watched. */
  fun enter() {
    check(entry == null) { "Unbalanced enter/exit" }
    val timeoutNanos = timeoutNanos
    if (timeoutNanos == 0L) return
    val current = AtomicBoolean(false)
    entry = current
    watch = WATCHDOG.schedule(
        { if (current.compareAndSet(false, true)) timedOut() }, timeoutNanos, TimeUnit.NANOSECONDS)
  }

  /**
   * Ends the call's timeout. Returns true when the timeout passed while entered, false otherwise and
   * on a second exit for the same enter.
   */
  fun exit(): Boolean {
    val current = entry ?: return false
    entry = null
    watch?.cancel(false)
    watch = null
    return !current.compareAndSet(false, true)
  }

  /** The exception a timed out call throws, with [cause] the failure the closed socket caused. */
  fun newTimeoutException(cause: IOException?): IOException {
    val e = SocketTimeoutException("timeout")
    if (cause != null) {
      e.initCause(cause)
    }
    return e
  }

  /** Runs on the watchdog thread: closing the socket wakes the thread blocked on it. */
  private fun timedOut() {
    try {
      socket.close()
    } catch (e: Exception) {
      logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      if (isGetsocknameFailure(e)) {
        // A socket whose file descriptor is already gone cannot be closed twice.
        logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }

  private companion object {
    val logger: Logger = Logger.getLogger(SocketAsyncTimeout::class.java.name)

    /** One daemon thread serves every timeout, so it never keeps the process alive. */
    val WATCHDOG = ScheduledThreadPoolExecutor(1, ThreadFactory { runnable ->
      Thread(runnable, "SocketAsyncTimeout watchdog").apply { isDaemon = true }
    }).apply { removeOnCancelPolicy = true }
  }
}
