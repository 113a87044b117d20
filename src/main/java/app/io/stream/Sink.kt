package app.io.stream

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

/** Receives bytes taken from a [Buffer]. */
interface Sink : Closeable, Flushable {
  /** Removes [byteCount] bytes from the front of [source] and writes them to this sink. */
  @Throws(IOException::class)
  fun write(source: Buffer, byteCount: Long)

  /** Pushes any bytes this sink still holds to their destination. */
  @Throws(IOException::class)
  override fun flush()

  @Throws(IOException::class)
  override fun close()

  /** The timeout that governs this sink's calls. */
  fun timeout(): Timeout
}
