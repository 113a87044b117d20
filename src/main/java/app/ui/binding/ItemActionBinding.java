/*
 * Binds one music list row. A Music item's artist and title go to two text views, and the click
 * and long-click listeners go to the root LinearLayout. Each setter stores its value, raises its
 * own bit (1 click, 2 long click, 4 item) and calls u and J, while E assigns bit 8 for a full
 * refresh. z takes and clears the flags, then applies each value only when its bit or bit 8 is
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import jp.alvono.android.melody.R;

import app.melody.listeners.MusicClickListener;
import app.music.model.Music;
import app.music.ui.LongClickListener;
import U.c_2;
import U.f_2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemActionBinding extends ItemActionBindingBase {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   public final LinearLayout root;

   static {
      SparseIntArray sparseIntArray0 = new SparseIntArray();
      sViewsWithIds = sparseIntArray0;
      sparseIntArray0.put(R.id.music_image, 3);
   }

   public ItemActionBinding(c_2 bindingComponent, View root) {
      // The array from f_2.G is read by index in the next constructor: slot 0 the root layout,
      // slot 1 the secondary text and slot 2 the primary text.
      this(bindingComponent, root, f_2.G(bindingComponent, root, 4, null, sViewsWithIds));
   }

   private ItemActionBinding(c_2 bindingComponent, View root, Object[] bindings) {
      // Slot 2 becomes primaryText and slot 1 becomes secondaryText; the superclass parameters
      // take them in that order.
      super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[1]);
      // All bits start set; the E call at the end of the constructor then replaces them with the
      // single refresh bit 8.
      this.mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
      this.primaryText.setTag(null);
      this.root = ((LinearLayout) bindings[0]);
      this.root.setTag(null);
      this.secondaryText.setTag(null);
      this.L(root);
      this.E();
   }

   @Override
   public final boolean C() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void E() {
      synchronized(this) {
         this.mDirtyFlags = 8L;
      }

      this.J();
   }

   @Override
   public final boolean H(int v, int v1, Object object0) {
      return false;
   }

   @Override
   public final void setClickListener(View.OnClickListener androidViewViewOnClickListener0) {
      // The argument is cast to MusicClickListener, so any other View.OnClickListener throws
      // ClassCastException here; null passes the cast.
      this.clickListener = (MusicClickListener) androidViewViewOnClickListener0;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.u(1);
      this.J();
   }

   @Override
   public final void setLongClickListener(LongClickListener longClickListener) {
      this.longClickListener = longClickListener;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.u(5);
      this.J();
   }

   @Override
   public final void setItem(Music music) {
      this.item = music;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.u(8);
      this.J();
   }

   @Override
   public final void z() {
      long v2;
      synchronized(this) {
         v2 = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      MusicClickListener androidViewViewOnClickListener = this.clickListener;
      LongClickListener longClickListener = this.longClickListener;
      Music item = this.item;
      String artistName = null;
      String titleName = null;
      // Each mask pairs a value's bit with refresh bit 8: 9 is 1 plus 8, 10 is 2 plus 8, and 12 is
      // 4 plus 8.
      boolean clickChanged = (v2 & 9L) != 0L;
      boolean longClickChanged = (v2 & 10L) != 0L;
      boolean itemChanged = (v2 & 12L) != 0L;

      // A null item leaves both strings null, and null is then passed to both text views whenever
      // bit 4 or 8 is set.
      if(itemChanged && item != null) {
         titleName = item.title;
         artistName = item.artist;
      }
      
      if(itemChanged) {
         // primaryText receives the artist and secondaryText the title.
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, artistName);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, titleName);
      }

      if(clickChanged) {
         this.root.setOnClickListener(androidViewViewOnClickListener);
      }

      if(longClickChanged) {
         // The LongClickListener is passed directly to setOnLongClickListener, so that type must
         // be usable as a View.OnLongClickListener.
         this.root.setOnLongClickListener(longClickListener);
      }
      
   }

   /**
    * The binding that DataBindingUtil creates for list_item_music must be an ItemActionBinding, or
    * the inferred cast fails at runtime.
    */
   public static ItemActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return DataBindingUtil.inflate(inflater, R.layout.list_item_music, parent, attachToParent);
   }
}
