@file:JvmName("Strings")

package util

/** Returns [message] followed by [tag], as the mapper's error messages read. */
fun concat(tag: Any?, message: String): String = message + tag

/**
 * Refuses an [offset] and [count] that do not lie within a buffer of this size: both must be
 * non-negative and together no larger than the size.
 */
fun Long.checkOffsetAndCount(offset: Long, count: Long) {
  if (offset or count < 0L || offset > this || this - offset < count) {
    throw ArrayIndexOutOfBoundsException("size=$this offset=$offset byteCount=$count")
  }
}
