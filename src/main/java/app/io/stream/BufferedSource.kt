/*
 * Declares a buffered source that is also an NIO readable channel.
 */
package app.io.stream

import java.io.InputStream
import java.nio.channels.ReadableByteChannel

interface BufferedSource : Source, ReadableByteChannel {

  fun inputStream(): InputStream

  fun readAllTo(sink: Buffer): Long
}
