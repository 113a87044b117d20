/*
 * Tracks three values with dirty bits: 1 for the subtitle, 2 for the click listener and 4 for the
 * title, plus 8, which E sets to redo all of them. z takes a snapshot of the bits, clears them
 * under the lock and applies only the parts that match. The constructor sets nothing, so the first
 * pass waits for E or a setter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import U.c_2;

public final class TextRowBindingImpl extends TextRowBinding {

  public long dirtyFlags;

  public TextRowBindingImpl(c_2 component,
                            View root,
                            TextView titleView,
                            TextView subtitleView,
                            LinearLayout container) {
    super(component, root, titleView, subtitleView, container);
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
  public final void setClickListener(View.OnClickListener listener) {
    this.mClickListener = listener;
    synchronized (this) {
      dirtyFlags |= 2L;
    }
    u(1);
    J();
  }

  @Override
  public final void setTitle(String title) {
    this.mText1 = title;
    synchronized (this) {
      dirtyFlags |= 4L;
    }
    u(6);
    J();
  }

  @Override
  public final void setSubtitle(String subtitle) {
    this.mText2 = subtitle;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    u(11);
    J();
  }

  @Override
  public final void z() {
    long dirtyFlags;
    String subtitle;
    View.OnClickListener clickListener;
    String title;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    subtitle = this.mText2;
    clickListener = this.mClickListener;
    title = this.mText1;
    // Each mask is one value's bit plus 8: 0x09 for the subtitle, 0x0c for the title and 0x0a for
    // the listener. A lone setTitle leaves the flags at 4, which only 0x0c matches.
    long dirtyMask2 = 0x0aL;
    long dirtyMask3 = 0x0cL;
    long dirtyMask4 = 0x09L;
    if ((dirtyFlags & dirtyMask4) != 0L) {
      TextViewBindingAdapter.setText(this.titleView, subtitle);
    }
    if ((dirtyFlags & dirtyMask3) != 0L)
      TextViewBindingAdapter.setText(this.subtitleView, title);
    if ((dirtyFlags & dirtyMask2) != 0L)
      this.container.setOnClickListener(clickListener);
  }
}
