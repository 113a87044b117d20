/*
 * Refreshes the digit image views lazily. A setter stores its array and ORs its bit into
 * dirtyFlags under the object lock. z later takes a snapshot of the flags, clears them and redraws
 * only the groups whose mask matches. Each group gets its icons from a different function in
 * ImageResourcesKt: alternate for the percent views, secondary for progress and primary for total
 * size.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import app.music.ui.ImageResourcesKt;

import U.c_2;

import jp.alvono.android.melody.R;

/**
 * Dirty bits: 1 is setPercentDigits, 2 is setProgressDigits, 4 is setTotalSizeDigits, 8 is a full
 * rebind. The flags start at 0, so nothing is applied until E or a setter runs.
 */
public final class ImageGridBindingImpl extends ImageGridBinding {

  public static final SparseIntArray VIEW_IDS;
  /**
   * Guarded by the object lock; the setters and E write it, and z clears it.
   */
  public long dirtyFlags;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.progress_percent_row, 16);
    VIEW_IDS.put(R.id.progress_percent_mark, 17);
    VIEW_IDS.put(R.id.progress_slash_mark, 18);
    VIEW_IDS.put(R.id.progress_size_row, 19);
    VIEW_IDS.put(R.id.progress_unit_mark, 20);
    VIEW_IDS.put(R.id.progress_total_row, 21);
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
      // Reports pending work until z takes the flags.
      return dirtyFlags != 0L;
    }
  }

  @Override
  public final void E() {
    synchronized (this) {
      // Assigns instead of ORing, which drops any pending bits; 8 is inside all three masks in z,
      // so every group is redrawn anyway.
      dirtyFlags = 8L;
    }
    J();
  }

  @Override
  public final boolean H(int localFieldId, int fieldId, Object object) {
    // Always false, so no change report that comes through here marks anything dirty.
    return false;
  }

  @Override
  public final void setProgressDigits(int[] progressDigits) {
    // The array is stored before the bit is set, so a pass that sees the bit also sees the new
    // array.
    this.mProgressDigits = progressDigits;
    synchronized (this) {
      dirtyFlags |= 2L;
    }
    u(2);
    J();
  }

  @Override
  public final void setTotalSizeDigits(int[] totalSizeDigits) {
    this.mTotalSizeDigits = totalSizeDigits;
    synchronized (this) {
      dirtyFlags |= 4L;
    }
    u(7);
    J();
  }

  @Override
  public final void setPercentDigits(int[] percentDigits) {
    this.mPercentDigits = percentDigits;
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
      // Clearing inside the same lock means a setter that runs after this point sets its bit on
      // the fresh 0, and the next pass picks it up instead of losing it.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    int[] percentDigits = this.mPercentDigits;
    int[] progressDigits = this.mProgressDigits;
    int[] totalSizeDigits = this.mTotalSizeDigits;
    // Each mask is a group's own bit plus the rebind bit 8: 0x0a for progress, 0x0c for total size
    // and 0x09 for percent. After only setProgressDigits the flags are 2, so 2 & 0x0a hits and the
    // other two masks give 0. After E the flags are 8, and all three groups redraw.
    long dirtyMask2 = 0x0aL;
    long dirtyMask3 = 0x0cL;
    long dirtyMask4 = 0x09L;
    if ((dirtyFlags & dirtyMask4) != 0L) {
      // Indexes run backwards across the row: with percentDigits {7, 5, 0}, view 1 gets element 2
      // (0) and view 3 gets element 0 (7).
      ImageResourcesKt.setIconFromAlternate(this.imageView1, percentDigits, 2);
      ImageResourcesKt.setIconFromAlternate(this.imageView2, percentDigits, 1);
      ImageResourcesKt.setIconFromAlternate(this.imageView3, percentDigits, 0);
    }
    if ((dirtyFlags & dirtyMask2) != 0L) {
      ImageResourcesKt.setIconFromSecondary(this.imageView4, progressDigits, 5);
      ImageResourcesKt.setIconFromSecondary(this.imageView5, progressDigits, 4);
      ImageResourcesKt.setIconFromSecondary(this.imageView6, progressDigits, 3);
      ImageResourcesKt.setIconFromSecondary(this.imageView7, progressDigits, 2);
      ImageResourcesKt.setIconFromSecondary(this.imageView8, progressDigits, 1);
      ImageResourcesKt.setIconFromSecondary(this.imageView9, progressDigits, 0);
    }
    if ((dirtyFlags & dirtyMask3) != 0L) {
      ImageResourcesKt.setIconFromPrimary(this.imageView10, totalSizeDigits, 5);
      ImageResourcesKt.setIconFromPrimary(this.imageView11, totalSizeDigits, 4);
      ImageResourcesKt.setIconFromPrimary(this.imageView12, totalSizeDigits, 3);
      ImageResourcesKt.setIconFromPrimary(this.imageView13, totalSizeDigits, 2);
      ImageResourcesKt.setIconFromPrimary(this.imageView14, totalSizeDigits, 1);
      ImageResourcesKt.setIconFromPrimary(this.imageView15, totalSizeDigits, 0);
    }
  }
}
