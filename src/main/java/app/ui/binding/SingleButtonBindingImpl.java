/*
 * Sets the root frame's click listener from mClickListener. This happens again whenever
 * setClickListener sets bit 1 or E sets the rebind bit 2. The constructor ends with E, so the
 * listener, null at first, is applied in the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.melody.listeners.MusicClickListener;

import jp.alvono.android.melody.R;

import U.c_2;
import U.f_2;

public final class SingleButtonBindingImpl extends SingleButtonBinding {

  public static final SparseIntArray VIEW_IDS;
  /**
   * The initial -1 is replaced by 2 in the constructor's E.
   */
  public long dirtyFlags = -1L;
  public final FrameLayout rootLayout;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.imageView7, 1);
    VIEW_IDS.put(R.id.imageView8, 2);
    VIEW_IDS.put(R.id.imageView9, 3);
  }

  public SingleButtonBindingImpl(c_2 component, View root) {
    this(component, root, f_2.G(component, root, 4, null, VIEW_IDS));
  }

  /**
   * Entries 1 to 3 of the array are cast to ImageView and entry 0 to FrameLayout, so the layout
   * must put those views there or the casts throw.
   */
  private SingleButtonBindingImpl(c_2 component, View root, Object[] bindings) {
    super(component, root, 0);
    View imageView7 = (ImageView) bindings[1];
    View imageView8 = (ImageView) bindings[2];
    View imageView9 = (ImageView) bindings[3];
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    L(root);
    E();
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
      dirtyFlags = 2L;
    }
    J();
  }

  @Override
  public final boolean H(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void setClickListener(View.OnClickListener listener) {
    // Any listener that is not a MusicClickListener throws ClassCastException.
    this.mClickListener = (MusicClickListener) listener;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    u(1);
    J();
  }

  @Override
  public final void z() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    MusicClickListener clickListener = this.mClickListener;
    // Mask 3 covers both bits, so either a new listener or a full rebind reaches
    // setOnClickListener.
    long dirtyMask = 3L;
    if ((dirtyFlags & dirtyMask) != 0L)
      rootLayout.setOnClickListener(clickListener);
  }
}
