/*
 * Tracks whether the download item needs refreshing by combining its own dirty flags with those of
 * the included progress binding. Static tables record the download_progress include and four view
 * ids with their indices. E forces a full refresh on itself and the progress binding, H records a
 * change from observable slot 0, and z clears the flags and hands over to the progress binding's
 * A.
 */
package app.ui.binding;

import U.c_2;
import U.f_2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.alvono.android.melody.R;

public final class DownloadItemBinding extends DownloadBindingBase {
   public static final f_2.d_2 sIncludes;
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      // The download_progress include is registered under slot 1 with index 2.
      int[] iArgs = new int[]{2};
      int[] v = new int[]{R.layout.download_progress};
      f_2.d_2 includedLayouts0 = new f_2.d_2(7);
      sIncludes = includedLayouts0;
      includedLayouts0.a(1, new String[]{"download_progress"}, iArgs, v);
      SparseIntArray sparseIntArray0 = new SparseIntArray();
      sViewsWithIds = sparseIntArray0;
      sparseIntArray0.put(R.id.download_image, 3);
      sparseIntArray0.put(R.id.deco_image, 4);
      sparseIntArray0.put(R.id.download_line_top, 5);
      sparseIntArray0.put(R.id.download_line_bottom, 6);
   }

   public DownloadItemBinding(c_2 bindingComponent, View root, ImageGridBinding pb, LinearLayout container, ImageView iv) {
      super(bindingComponent, root, pb, container, iv);
   }

   @Override
   public final boolean C() {
      // Own pending flags are checked first; otherwise the answer comes from the progress binding,
      // so a change inside that include alone still reports dirty.
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return this.progress.C();
   }

   @Override
   public final void E() {
      synchronized(this) {
         // 2 is assigned rather than OR'd, so any pending bits are replaced; the progress binding
         // gets its own E before J is called.
         this.mDirtyFlags = 2L;
      }

      this.progress.E();
      this.J();
   }

   @Override
   public final boolean H(int v, int v1, Object object0) {
      boolean changed = false;
      // Only slot 0 with change id 0 marks anything; any other slot or id returns false and leaves
      // the flags untouched.
      if(v != 0) {
         return false;
      }
      if(v1 == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void z() {
      // The flags are cleared without being read because no view here is set from them; only the
      // included progress binding is driven.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

      this.progress.A();
   }
}
