/*
 * Declares a buffered sink that is also an NIO writable channel; each write method returns the
 * sink, so calls can be chained.
 */
package app.io.stream

import java.nio.channels.WritableByteChannel

interface BufferedSink : Sink, WritableByteChannel {
  /**
   * Returns this sink's internal buffer.
   */
  fun buffer(): Buffer

  fun write(source: ByteArray): BufferedSink

  fun write(byteCount: Int, source: ByteArray): BufferedSink

  fun writeUtf8(string: String): BufferedSink

  fun writeDecimalLong(from: Long): BufferedSink

  fun writeByteString(xeger: ByteString): BufferedSink
}
