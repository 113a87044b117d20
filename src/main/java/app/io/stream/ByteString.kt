package app.io.stream

/** An immutable sequence of bytes, [data]. */
class ByteString(val data: ByteArray) {
  companion object {
    /** The UTF-8 bytes of this string. */
    fun String.encodeUtf8(): ByteString = ByteString(toByteArray(Charsets.UTF_8))
  }
}
