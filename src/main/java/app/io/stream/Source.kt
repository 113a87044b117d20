package app.io.stream

import java.io.Closeable
import java.io.IOException

/** Supplies bytes into a [Buffer]. */
interface Source : Closeable {
  /**
   * Reads at least one and at most [byteCount] bytes, appending them to [sink]. Returns the number
   * of bytes read, or -1 at the end of the stream.
   */
  @Throws(IOException::class)
  fun read(sink: Buffer, byteCount: Long): Long

  @Throws(IOException::class)
  override fun close()

  /** The timeout that governs this source's calls. */
  fun timeout(): Timeout
}
