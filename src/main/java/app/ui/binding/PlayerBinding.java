/*
 * Binds the player detail screen. A Music model's artist, tie-up and title go to three text views,
 * while four included bindings (image row, button row, header and triple row) are refreshed
 * alongside. onChangePlayer, onChangeQueue and onChangeTrack raise bits 1, 2 and 4 for slots 0 to
 * 2, slot 3 raises 8, the model raises 16 and E assigns 0x20. z takes and clears the flags, writes
 * the texts when the model or a full refresh is pending, fills the header only on a full refresh,
 * and then runs A on all four children.
 */
package app.ui.binding;

import androidx.appcompat.content.res.AppCompatResources;
import U.c_2;
import U.f_2;
import app.music.model.Music;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import jp.alvono.android.melody.R;

public final class PlayerBinding extends HeaderBinding {
   public static final f_2.d_2 sIncludes;
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      // Under slot 0, h2 takes index 8 and footer_music_detail takes index 9; slots 4 and 5 each
      // get one button include, at indices 6 and 7.
      int[] iArgs = new int[]{8, 9};
      int[] v = new int[]{R.layout.h2, R.layout.footer_music_detail};
      f_2.d_2 includedLayouts0 = new f_2.d_2(13);
      sIncludes = includedLayouts0;
      includedLayouts0.a(0, new String[]{"h2", "footer_music_detail"}, iArgs, v);
      sIncludes.a(4, new String[]{"btn_player_play"}, new int[]{6}, new int[]{R.layout.btn_player_play});
      sIncludes.a(5, new String[]{"btn_player_stop"}, new int[]{7}, new int[]{R.layout.btn_player_stop});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.detail_scroll, 10);
      sViewsWithIds.put(R.id.music_image, 11);
      sViewsWithIds.put(R.id.deco_image, 12);
   }

   public PlayerBinding(c_2 dataBindingComponent0, View view0, TextView textView0, ImageItemBinding imageItemBinding0, SingleButtonBinding singleButtonBinding0, TripleRowBinding tripleRowBinding0, ImageTextBindingBase imageTextBindingBase0, TextView textView1, TextView textView2) {
      super(dataBindingComponent0, view0, textView0, imageItemBinding0, singleButtonBinding0, tripleRowBinding0, imageTextBindingBase0, textView1, textView2);
   }

   @Override
   public final boolean C() {
      // Reports dirty on its own flags, otherwise asks imageRow, buttonRow, header and tripleRow
      // in that order and stops at the first true.
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if(this.imageRow.C()) {
         return true;
      }
      else if(this.buttonRow.C()) {
         return true;
      }
      else if(this.header.C()) {
         return true;
      }
      else {
         return this.tripleRow.C();
      }
   }

   @Override
   public final void E() {
      synchronized(this) {
         // 0x20 replaces any pending bits, and all four children are reset through their own E
         // before J is called.
         this.mDirtyFlags = 0x20L;
      }

      this.imageRow.E();
      this.buttonRow.E();
      this.header.E();
      this.tripleRow.E();
      this.J();
   }

   @Override
   public final boolean H(int v, int v1, Object object0) {
      // Slots 0 to 2 go to their handlers, and slot 3 raises bit 8; only change id 0 marks a
      // change, and any other slot or id returns false.
      if(v == 0) {
         return this.onChangePlayer(v1);
      }
      if(v == 1) {
         return this.onChangeQueue(v1);
      }
      if(v == 2) {
         return this.onChangeTrack(v1);
      }
      if(v != 3) {
         return false;
      }
      if(v1 == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
         }
         return true;
      }
      return false;
   }

   @Override
   public final void setModel(Music music0) {
      // Bit 16 is half of the 0x30 mask in z, so a new model rewrites all three text views.
      this.model = music0;
      synchronized(this) {
         this.mDirtyFlags |= 16L;
      }

      this.u(8);
      this.J();
   }

   public final boolean onChangePlayer(int v) {
      if(v == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }
         return true;
      }
      return false;
   }

   public final boolean onChangeQueue(int v) {
      if(v == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }
         return true;
      }
      return false;
   }

   public final boolean onChangeTrack(int v) {
      if(v == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
         }
         return true;
      }
      return false;
   }

   @Override
   public final void z() {
      long v;
      synchronized(this) {
         v = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      Music music0 = this.model;
      String s;
      String s2;
      String s3;
      // 0x30 is model bit 16 plus refresh 0x20; for example, after E with no model set, all three
      // texts receive null.
      if(((v & 0x30L) != 0L) && music0 != null) {
         s = music0.tieup;
         s2 = music0.title;
         s3 = music0.artist;
      }
      else {
         s3 = null;
         s = null;
         s2 = null;
      }
      if(((v & 0x30L) != 0L)) {
         // titleView gets the artist, subtitleView the tie-up and footerView the title.
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, s3);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, s);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, s2);
      }
      if(((v & 0x20L) != 0L)) {
         // Runs only on a full refresh; the header's setters mark it dirty before its own A call
         // below.
         this.header.setText(this.h.getResources().getString(R.string.detail_title));
         this.header.setImage(AppCompatResources.getDrawable(this.h.getContext(), R.drawable.header_detail));
      }
      this.imageRow.A();
      this.buttonRow.A();
      this.header.A();
      this.tripleRow.A();
   }
}
