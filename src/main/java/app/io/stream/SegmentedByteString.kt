package app.io.stream

/**
 * Bytes held in several arrays, [segments], without copying them together. The first
 * `segments.size` entries of [directory] are each segment's cumulative end offset: with segments of
 * 3 and 5 bytes they are 3 and 8.
 */
class SegmentedByteString(
  val segments: Array<ByteArray>,
  val directory: IntArray
) {
  init {
    require(directory.size >= segments.size) { "directory has fewer entries than segments" }
  }
}
