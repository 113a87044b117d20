/*
 * Binds a playback item to a framed pair of image views. setItem and setClickListener store their
 * value and set a dirty bit. z then redraws the icon, the second image's visibility and the
 * frame's click listener for whichever bits are set. The constructor ends with E, so the first
 * pass binds everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.melody.listeners.RingtonePlayClickListener;
import app.music.ui.MiscUtilsKt;

import player.PlaybackState;

import jp.alvono.android.melody.R;

import U.c_2;
import U.f_2;

public final class ImageItemBindingImpl extends ImageItemBinding {

  public static final SparseIntArray VIEW_IDS;
  /**
   * Starts at -1, but the constructor's E replaces it with 4 before any pass runs.
   */
  public long dirtyFlags = -1L;
  public final FrameLayout rootLayout;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.imageView3, 3);
  }

  public ImageItemBindingImpl(c_2 component, View root) {
    this(component, root, f_2.G(component, root, 4, null, VIEW_IDS));
  }

  /**
   * Entry 0 of the array must be the root FrameLayout, and entries 1 and 2 the image views that z
   * binds, or the casts throw.
   */
  private ImageItemBindingImpl(c_2 component, View root, Object[] bindings) {
    super(component, root, (ImageView) bindings[1], (ImageView) bindings[2]);
    View imageView3 = (ImageView) bindings[3];
    this.imageView1.setTag(null);
    this.imageView2.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    L(root);
    E();
  }

  @Override
  public final boolean C() {
    synchronized (this) {
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public final void E() {
    synchronized (this) {
      this.dirtyFlags = 4L;
    }
    J();
  }

  @Override
  public final boolean H(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void setClickListener(View.OnClickListener listener) {
    // A listener of any other type throws ClassCastException here.
    this.mListener = (RingtonePlayClickListener) listener;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    u(1);
    J();
  }

  @Override
  public final void setItem(PlaybackState item) {
    this.mItem = item;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    u(9);
    J();
  }

  @Override
  public final void z() {
    long dirtyFlags;
    RingtonePlayClickListener listener;
    PlaybackState item;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    listener = this.mListener;
    item = this.mItem;
    // Mask 5 is the listener bit 1 plus the rebind bit 4, and the item mask 6 is the item bit 2
    // plus 4. After only setClickListener the flags are 1, so only the click listener is set
    // again.
    long dirtyMask1 = 5L;
    if ((dirtyFlags & (6)) != 0L) {
      MiscUtilsKt.animateWhenPlaying(this.imageView1, item);
      ImageView imageView1 = this.imageView1;
      // PLAYING shows player_playing; every other state shows player_play.
      if (item.equals(PlaybackState.PLAYING))
        imageView1.setImageDrawable(imageView1.getContext().getDrawable(R.drawable.player_playing));
      else
        imageView1.setImageDrawable(imageView1.getContext().getDrawable(R.drawable.player_play));
      MiscUtilsKt.animateWhenPlaying(this.imageView2, item);
      ImageView imageView2 = this.imageView2;
      // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the second image keeps its space while
      // hidden.
      if (item.equals(PlaybackState.PLAYING))
        imageView2.setVisibility(0);
      else
        imageView2.setVisibility(4);
    }
    if ((dirtyFlags & dirtyMask1) != 0L)
      this.rootLayout.setOnClickListener(listener);
  }
}
