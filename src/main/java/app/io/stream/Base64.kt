/*
 * Holds the standard and URL-safe base64 alphabets as UTF-8 byte arrays; they differ only in their
 * last two characters.
 */
package app.io.stream

import app.io.stream.ByteString.Companion.encodeUtf8

object Base64 {
  /** Bytes of the standard base64 alphabet. */
  val standardMap =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().data
  private val urlSafeMap =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8().data

}
