/*
 * Reads and writes a VersionedParcel on top of an Android Parcel, framing each field as a header
 * of two ints (the byte size, then the field id) followed by the field's data. Writing goes
 * through setOutputField and closeField, which use the offsets map to come back and fill in each
 * size once the field's data is written. Reading goes through readField, which hops from header to
 * header using those sizes, so fields must be written in ascending id order. Primitive reads and
 * writes pass straight to the Parcel, so both sides must call them in the same order.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelWrapper extends VersionedParcel {
  /**
   * Position where readField stops walking headers.
   */
  public final int endPosition;
  /**
   * Id of the field being written, -1 before the first setOutputField; writeFieldSize uses it to
   * find which header to fill in.
   */
  public int fieldId;
  /**
   * Id from the last header readField read, -1 before any header is read.
   */
  public int readFieldId;
  /**
   * Maps each written field id to the position of its size int.
   */
  public final SparseIntArray offsets;
  public final Parcel parcel;
  public final String prefix;
  public final int startPosition;
  /**
   * Position of the next header to read; it starts at startPosition and grows by each field's
   * size.
   */
  public int currentPosition;

  public ParcelWrapper(Parcel parcel) {
    // Covers the data from the parcel's current position to its end, with fresh method and class
    // caches.
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
        new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }

  @Override
  public final ParcelWrapper createSubParcel() {
    Parcel parcel = this.parcel;
    int i = parcel.dataPosition();
    int i2 = this.currentPosition;
    // The child starts where the parent is reading now and ends at the next header, so it cannot
    // run into the following field. If readField has not moved yet, the child keeps the parent's
    // end. For example, with start 0, end 200 and currentPosition 120, the child ends at 120. The
    // child shares the three caches and adds two spaces to the prefix.
    if (i2 == this.startPosition) {
      i2 = this.endPosition;
    }
    return new ParcelWrapper(parcel, i, i2, this.prefix + "  ",
        this.mReadCache, this.mWriteCache, this.mParcelizerCache);
  }

  @Override
  public final boolean readBoolean() {
    // Any nonzero int reads as true; writeBoolean writes 1 or 0.
    return this.parcel.readInt() != 0;
  }

  @Override
  public final byte[] readByteArray() {
    Parcel parcel = this.parcel;
    int i = parcel.readInt();
    // A negative length stands for null, matching the -1 that writeByteArray writes.
    if (i < 0) {
      return null;
    }
    byte[] bArr = new byte[i];
    parcel.readByteArray(bArr);
    return bArr;
  }

  @Override
  public final CharSequence readCharSequence() {
    // Reads the form that TextUtils.writeToParcel writes in writeCharSequence.
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
  }

  // Walks the remaining fields until the requested field id is reached.
  @Override
  public final boolean readField(int id) {
    while (true) {
      int i2 = this.currentPosition;
      // With no header left, the answer rests on the last id read.
      if (i2 >= this.endPosition) {
        return this.readFieldId == id;
      }
      if (this.readFieldId == id) {
        return true;
      }
      // Ids are written in ascending order, so a larger id means the wanted field is absent and no
      // later header can hold it.
      if (this.readFieldId > id) {
        return false;
      }
      // Example: id 1 with size 12 at 0, then id 3 with size 16 at 12. readField(3) reads id 1 and
      // moves to 12, reads id 3 and moves to 28, then returns true with the parcel at 20, just
      // past the second header, where that field's data begins.
      this.parcel.setDataPosition(this.currentPosition);
      int size = this.parcel.readInt();
      // The second header int is the field id, kept in readFieldId. Adding the size then moves
      // currentPosition to the next header.
      this.readFieldId = this.parcel.readInt();
      this.currentPosition = size + this.currentPosition;
    }
  }

  @Override
  public final int readInt() {
    return this.parcel.readInt();
  }

  @Override
  public final <T extends Parcelable> T readParcelable() {
    // Uses this class's class loader to resolve the Parcelable's class.
    return this.parcel.readParcelable(ParcelWrapper.class.getClassLoader());
  }

  @Override
  public final String readString() {
    return this.parcel.readString();
  }

  @Override
  public final void setOutputField(int i) {
    // Fills in the size of the previous field before fieldId moves on; without this step, that
    // field's header would keep the 0 placeholder.
    writeFieldSize();
    this.fieldId = i;
    this.offsets.put(i, this.parcel.dataPosition());
    // 0 holds the size's place until writeFieldSize overwrites it when the next field starts or
    // closeField runs.
    writeInt(0);
    writeInt(i);
  }

  @Override
  public final void writeBoolean(boolean z) {
    this.parcel.writeInt(z ? 1 : 0);
  }

  @Override
  public final void writeByteArray(byte[] bArr) {
    Parcel parcel = this.parcel;
    if (bArr != null) {
      parcel.writeInt(bArr.length);
      parcel.writeByteArray(bArr);
    } else {
      // -1 marks a null array, and readByteArray reads it back as null.
      parcel.writeInt(-1);
    }
  }

  @Override
  public final void writeCharSequence(CharSequence charSequence) {
    TextUtils.writeToParcel(charSequence, this.parcel, 0);
  }

  @Override
  public final void writeInt(int i) {
    this.parcel.writeInt(i);
  }

  @Override
  public final void writeParcelable(Parcelable parcelable) {
    this.parcel.writeParcelable(parcelable, 0);
  }

  @Override
  public final void writeString(String str) {
    this.parcel.writeString(str);
  }

  // Goes back to the current field's header and stores the size written since it.
  public final void writeFieldSize() {
    int dataPosition;
    int i = this.fieldId;
    // fieldId stays -1 until setOutputField first runs, with no header to fill in before then.
    if (i >= 0) {
      // The size counts from the start of the header, so it includes the 8 header bytes: a header
      // at 40 with data ending at 64 gets 24, and readField adding 24 to 40 lands on the next
      // header.
      int i2 = this.offsets.get(i);
      dataPosition = this.parcel.dataPosition();
      this.parcel.setDataPosition(i2);
      this.parcel.writeInt(dataPosition - i2);
      // Going back to the end lets the next write append after the field's data.
      this.parcel.setDataPosition(dataPosition);
    }
  }

  public ParcelWrapper(Parcel parcel, int startPosition, int endPosition, String str, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> mapCache) {
    super(readCache, writeCache, mapCache);
    this.offsets = new SparseIntArray();
    // -1 means no field yet, which both writeFieldSize and readField rely on.
    this.fieldId = -1;
    this.readFieldId = -1;
    this.parcel = parcel;
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    this.currentPosition = startPosition;
    this.prefix = str;
  }


  @Override
  public final void closeField() {
    // Fills in the size of the last open field; fieldId is left as it was.
    writeFieldSize();
  }

  @Override
  public final void writeByteArray(byte[] b, int offset, int len) {
    // Same layout as the one-argument version, with len as the length, so readByteArray reads back
    // an array of len bytes.
    if (b != null) {
      this.parcel.writeInt(len);
      this.parcel.writeByteArray(b, offset, len);
    } else {
      this.parcel.writeInt(-1);
    }
  }

  @Override
  public final void writeLong(long val) {
    this.parcel.writeLong(val);
  }

  @Override
  public final void writeFloat(float val) {
    this.parcel.writeFloat(val);
  }

  @Override
  public final void writeDouble(double val) {
    this.parcel.writeDouble(val);
  }

  @Override
  public final void writeStrongBinder(IBinder val) {
    this.parcel.writeStrongBinder(val);
  }

  @Override
  public final void writeStrongInterface(IInterface val) {
    this.parcel.writeStrongInterface(val);
  }

  @Override
  public final void writeBundle(Bundle val) {
    this.parcel.writeBundle(val);
  }

  @Override
  public final long readLong() {
    return this.parcel.readLong();
  }

  @Override
  public final float readFloat() {
    return this.parcel.readFloat();
  }

  @Override
  public final double readDouble() {
    return this.parcel.readDouble();
  }

  @Override
  public final IBinder readStrongBinder() {
    return this.parcel.readStrongBinder();
  }

  @Override
  public final Bundle readBundle() {
    return this.parcel.readBundle(ParcelWrapper.class.getClassLoader());
  }
}
