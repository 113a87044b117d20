/*
 * Plain JUnit tests, without Robolectric, of the app's socket-backed TimeoutSink and
 * TimeoutSource, plus segmentIndex. Bytes go from a Buffer through timeoutSink on socket a to
 * socket b, then from b back through timeoutSource on a into a new Buffer. The bufferOf helper
 * fills a Buffer segment by segment, setting limit and size by hand. The bytesOf helper walks the
 * circular segment list from the head to collect the bytes.
 */
package jp.alvono.android.melody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.io.stream.Buffer;
import app.io.stream.Segment;
import app.io.stream.SegmentedByteString;
import app.io.stream.TimeoutSink;
import app.io.stream.TimeoutSource;
import app.music.ui.MiscUtilsKt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SocketStreamsTest {

  @Test
  public void bytesCrossASocketThroughBuffers() throws Exception {
    // Port 0 picks a free port and the backlog is 1; a connects and b is its accepted peer.
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket a = new Socket(server.getInetAddress(), server.getLocalPort());
        Socket b = server.accept()) {
      // Three segments, so the sink splits its writes on segment boundaries.
      byte[] sent = new byte[20000];
      for (int i = 0; i < sent.length; i++) {
        // The byte pattern varies with position, so a segment sent out of place would fail the
        // comparison.
        sent[i] = (byte) (i * 7);
      }
      Buffer buffer = bufferOf(sent);
      TimeoutSink sink = MiscUtilsKt.timeoutSink(a);
      sink.write(buffer, sent.length);
      sink.flush();
      // A full write must consume the buffer: size 0 and no head segment left.
      assertEquals(0L, buffer.getSize());
      assertNull(buffer.getHead());
      byte[] arrived = new byte[sent.length];
      new DataInputStream(b.getInputStream()).readFully(arrived);
      assertArrayEquals(sent, arrived);

      Buffer small = bufferOf(new byte[] {1, 2});
      // Asking to write 3 bytes from a 2-byte buffer must throw ArrayIndexOutOfBoundsException.
      assertThrows(ArrayIndexOutOfBoundsException.class, () -> sink.write(small, 3));

      b.getOutputStream().write(sent);
      // Shutting down b's output lets a's source reach end of stream, so the loop below ends on
      // -1.
      b.shutdownOutput();
      TimeoutSource source = MiscUtilsKt.timeoutSource(a);
      Buffer received = new Buffer();
      // A read takes at most the count it is given.
      assertEquals(4L, source.read(received, 4L));
      long read;
      while ((read = source.read(received, 8192L)) != -1L) {
        // Every read before the end must return at least one byte.
        assertTrue(read > 0);
      }
      assertEquals(sent.length, received.getSize());
      assertArrayEquals(sent, bytesOf(received));

      // Nothing comes to b: its read blocks until the timeout closes the socket.
      TimeoutSource blocked = MiscUtilsKt.timeoutSource(b);
      // Sets a 200 ms timeout on b's source; b receives nothing, so its read has to time out.
      blocked.timeout().timeout(200, TimeUnit.MILLISECONDS);
      assertThrows(SocketTimeoutException.class, () -> blocked.read(new Buffer(), 8192L));
      // The timed-out source must have closed socket b.
      assertTrue(b.isClosed());
    }
  }

  @Test
  public void segmentIndexFindsTheSegmentOfAByte() {
    SegmentedByteString bytes =
        new SegmentedByteString(new byte[][] {new byte[3], new byte[5]}, new int[] {3, 8, 0, 0});
    assertEquals(0, MiscUtilsKt.segmentIndex(bytes, 0));
    assertEquals(0, MiscUtilsKt.segmentIndex(bytes, 2));
    assertEquals(1, MiscUtilsKt.segmentIndex(bytes, 3));
    assertEquals(1, MiscUtilsKt.segmentIndex(bytes, 7));
  }

  private static Buffer bufferOf(byte[] bytes) {
    Buffer buffer = new Buffer();
    for (int i = 0; i < bytes.length; ) {
      Segment tail = buffer.writableSegment(1);
      // Copies the smaller of the bytes left and the room after the tail's limit; for 20000 bytes
      // this spans several segments.
      int n = Math.min(bytes.length - i, Segment.SIZE - tail.getLimit());
      System.arraycopy(bytes, i, tail.getData(), tail.getLimit(), n);
      tail.setLimit(tail.getLimit() + n);
      // The size is kept in step by hand because bytes are copied straight into segment arrays.
      buffer.setSize(buffer.getSize() + n);
      i += n;
    }
    return buffer;
  }

  private static byte[] bytesOf(Buffer buffer) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Segment s = buffer.getHead();
    // A do-while loop over the circular list, stopping on return to the head; an empty buffer has
    // no head, so it needs at least one byte.
    do {
      out.write(s.getData(), s.getPos(), s.getLimit() - s.getPos());
      s = s.getNext();
    } while (s != buffer.getHead());
    return out.toByteArray();
  }
}
