/*
 * Has the same structure as TripleRowAltBindingImpl, but its rebind bit is 0x10. E sets that bit
 * and calls each row's E. On that bit, z gives row1, row2 and row3 the alarm, notification and
 * ringtone titles with a null subtitle. H turns change reports from the rows into bits 1, 2 and 4;
 * C reports these, while z reads only 0x10.
 */
package app.ui.binding;

import android.view.View;

import jp.alvono.android.melody.R;

import U.c_2;
import U.f_2;

public final class TripleRowBindingImpl extends TripleRowBinding {

  public static final f_2.d_2 INCLUDES;
  public long dirtyFlags;

  static {
    INCLUDES = new f_2.d_2(5);
    INCLUDES.a(1, new String[] {"btn_vertical_text", "btn_vertical_text", "btn_vertical_text"},
        new int[] {2, 3, 4},
        new int[] {R.layout.btn_vertical_text, R.layout.btn_vertical_text, R.layout.btn_vertical_text});
  }

  public TripleRowBindingImpl(c_2 component,
                              View root,
                              TextRowBinding row1,
                              TextRowBinding row2,
                              TextRowBinding row3) {
    super(component, root, row1, row2, row3);
  }

  @Override
  public final boolean C() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Rows are checked in the order row3, row2, row1, and E and z use the same order.
    if (row3.C()) {
      return true;
    }
    if (row2.C()) {
      return true;
    }
    if (row1.C()) {
      return true;
    }
    return false;
  }

  @Override
  public final void E() {
    synchronized (this) {
      dirtyFlags = 0x10L;
    }
    row3.E();
    row2.E();
    row1.E();
    J();
  }

  @Override
  public final boolean H(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
      case 0:
        TextRowBinding binding0 = (TextRowBinding) object;
        return updateRow1(fieldId);
      case 1:
        TextRowBinding binding1 = (TextRowBinding) object;
        return updateRow2(fieldId);
      case 2:
        TextRowBinding binding2 = (TextRowBinding) object;
        // Only fieldId 0 marks this row; any other field id returns false.
        if (fieldId == 0) {
          synchronized (this) {
            dirtyFlags = dirtyFlags | 0x4L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  public final boolean updateRow1(int localFieldId) {
    switch (localFieldId) {
      case 0: {
        synchronized (this) {
          dirtyFlags = dirtyFlags | 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean updateRow2(int localFieldId) {
    switch (localFieldId) {
      case 0: {
        synchronized (this) {
          dirtyFlags = dirtyFlags | 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void z() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String subTitle = null;
    String subTitle1 = null;
    String subTitle2 = null;
    String title = null;
    String title1 = null;
    String title2 = null;

    if ((dirtyFlags & 0x10L) != 0) {

      title = h.getResources().getString(R.string.detail_alarm);
      row1.setTitle(title);

      // Subtitles are set to null on each rebind, so any subtitle given to a row earlier is
      // replaced.
      subTitle = null;
      row1.setSubtitle(subTitle);

      title1 = h.getResources().getString(R.string.detail_notification);
      row2.setTitle(title1);

      subTitle1 = null;
      row2.setSubtitle(subTitle1);

      title2 = h.getResources().getString(R.string.detail_ringtone);
      row3.setTitle(title2);

      subTitle2 = null;
      row3.setSubtitle(subTitle2);
    }

    // Called on every pass, regardless of the flags.
    row3.A();
    row2.A();
    row1.A();
  }
}
