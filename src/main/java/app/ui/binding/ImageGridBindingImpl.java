package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import app.music.ui.ImageResourcesKt;

import U.c_2;

/**
 * Dirty bits: 1 is setSizes, 2 is setPaddings, 4 is setMargins, 8 is a full rebind. The flags
 * start at 0, so nothing is applied until E or a setter runs.
 */
public final class ImageGridBindingImpl extends ImageGridBinding {

  public static final SparseIntArray VIEW_IDS;
  public long dirtyFlags;

  static {
    VIEW_IDS = new SparseIntArray();
    // Extra views take slots 16 to 21, after the root and the fifteen image views.
    VIEW_IDS.put(2131296356, 16);
    VIEW_IDS.put(2131296528, 17);
    VIEW_IDS.put(2131296526, 18);
    VIEW_IDS.put(2131296446, 19);
    VIEW_IDS.put(2131296529, 20);
    VIEW_IDS.put(2131296453, 21);
  }

  public ImageGridBindingImpl(c_2 component,
                              View root,
                              ImageView imageView1,
                              ImageView imageView2,
                              ImageView imageView3,
                              ImageView imageView4,
                              ImageView imageView5,
                              ImageView imageView6,
                              ImageView imageView7,
                              ImageView imageView8,
                              ImageView imageView9,
                              ImageView imageView10,
                              ImageView imageView11,
                              ImageView imageView12,
                              ImageView imageView13,
                              ImageView imageView14,
                              ImageView imageView15) {
    super(component, root, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, imageView14, imageView15);
  }

  @Override
  public final boolean C() {
    synchronized (this) {
      return dirtyFlags != 0L;
    }
  }

  @Override
  public final void E() {
    synchronized (this) {
      dirtyFlags = 8L;
    }
    J();
  }

  @Override
  public final boolean H(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void setPaddings(int[] padding) {
    // setPaddings stores into mSize, which z reads for imageView4 to imageView9.
    this.mSize = padding;
    synchronized (this) {
      dirtyFlags |= 2L;
    }
    u(2);
    J();
  }

  @Override
  public final void setMargins(int[] margin) {
    this.mMargin = margin;
    synchronized (this) {
      dirtyFlags |= 4L;
    }
    u(7);
    J();
  }

  @Override
  public final void setSizes(int[] size) {
    // setSizes stores into mPadding, which z reads for imageView1 to imageView3.
    this.mPadding = size;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    u(10);
    J();
  }

  @Override
  public final void z() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Take the flags and clear them under the lock, so a setter that runs during this pass marks
      // a fresh change.
      this.dirtyFlags = 0L;
    }
    int[] size = this.mPadding;
    int[] padding = this.mSize;
    int[] margin = this.mMargin;
    long dirtyMask2 = 0x0aL;
    long dirtyMask3 = 0x0cL;
    long dirtyMask4 = 0x09L;
    // 0x09 is bit 1 plus the full-rebind bit. The indices run in reverse: imageView1 gets 2 and
    // imageView3 gets 0.
    if ((dirtyFlags & dirtyMask4) != 0L) {
      ImageResourcesKt.setIconFromAlternate(this.imageView1, size, 2);
      ImageResourcesKt.setIconFromAlternate(this.imageView2, size, 1);
      ImageResourcesKt.setIconFromAlternate(this.imageView3, size, 0);
    }
    // 0x0a is bit 2 plus the full-rebind bit. The six views get indices 5 down to 0.
    if ((dirtyFlags & dirtyMask2) != 0L) {
      ImageResourcesKt.setIconFromSecondary(this.imageView4, padding, 5);
      ImageResourcesKt.setIconFromSecondary(this.imageView5, padding, 4);
      ImageResourcesKt.setIconFromSecondary(this.imageView6, padding, 3);
      ImageResourcesKt.setIconFromSecondary(this.imageView7, padding, 2);
      ImageResourcesKt.setIconFromSecondary(this.imageView8, padding, 1);
      ImageResourcesKt.setIconFromSecondary(this.imageView9, padding, 0);
    }
    // 0x0c is bit 4 plus the full-rebind bit. imageView10 gets index 5 and imageView15 gets 0.
    if ((dirtyFlags & dirtyMask3) != 0L) {
      ImageResourcesKt.setIconFromPrimary(this.imageView10, margin, 5);
      ImageResourcesKt.setIconFromPrimary(this.imageView11, margin, 4);
      ImageResourcesKt.setIconFromPrimary(this.imageView12, margin, 3);
      ImageResourcesKt.setIconFromPrimary(this.imageView13, margin, 2);
      ImageResourcesKt.setIconFromPrimary(this.imageView14, margin, 1);
      ImageResourcesKt.setIconFromPrimary(this.imageView15, margin, 0);
    }
  }
}
