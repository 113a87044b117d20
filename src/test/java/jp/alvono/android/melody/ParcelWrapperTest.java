/*
 * Round-trip test of ParcelWrapper: fields are written under numeric ids into one Parcel, the
 * parcel is rewound, and a new wrapper reads them back by id. It covers a nested sub-parcel
 * enclosed by setOutputField and closeField, ids that are absent, and a null byte array.
 */
package jp.alvono.android.melody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import app.parcel.ParcelWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelWrapperTest {

  @Before
  public void setUp() throws Exception {
    Hosts.setUp();
  }

  @Test
  public void fieldsComeBackById() {
    Parcel parcel = Parcel.obtain();
    ParcelWrapper out = new ParcelWrapper(parcel);
    out.writeInt(7, 1);
    out.writeString("title", 2);
    // Opens field 3 to hold the sub-parcel; inner.closeField ends it, and out.closeField ends the
    // outer record.
    out.setOutputField(3);
    ParcelWrapper inner = out.createSubParcel();
    inner.writeInt(42, 1);
    inner.writeString("inner", 2);
    inner.closeField();
    out.writeBoolean(true, 5);
    // A null array written here reads back as null, not as the given default.
    out.writeByteArray(null, 9);
    out.writeByteArray(new byte[] {1, 2, 3}, 12);
    out.writeInt(99, 15);
    out.closeField();

    // Rewinds to the start so the reading wrapper sees what was written.
    parcel.setDataPosition(0);
    ParcelWrapper in = new ParcelWrapper(parcel);
    assertEquals(7, in.readInt(0, 1));
    assertEquals("title", in.readString(null, 2));
    assertTrue(in.readField(3));
    ParcelWrapper sub = in.createSubParcel();
    assertEquals(42, sub.readInt(0, 1));
    assertEquals("inner", sub.readString(null, 2));
    // The sub-parcel ends with its field: the outer field 5 is not its own.
    assertFalse(sub.readBoolean(false, 5));
    // A missing id gives the default and leaves the next field readable.
    assertEquals(-1, in.readInt(-1, 4));
    assertTrue(in.readBoolean(false, 5));
    assertNull(in.readByteArray(new byte[0], 9));
    // Ids are compared as numbers: 12 comes after 9.
    assertArrayEquals(new byte[] {1, 2, 3}, in.readByteArray(null, 12));
    assertEquals(99, in.readInt(0, 15));
    // Id 20 lies past the last field written (15), so the default comes back.
    assertEquals(-1, in.readInt(-1, 20));
    parcel.recycle();
  }
}
