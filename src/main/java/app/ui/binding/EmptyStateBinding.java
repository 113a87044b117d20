/*
 * Shows or hides a FrameLayout container from an isEmpty value. setIsEmpty stores the value and
 * raises bit 1, and E assigns bit 2 for a full refresh. z takes and clears the flags under the
 * lock, then sets the container's visibility only when either bit was pending.
 */
package app.ui.binding;

import U.c_2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import jp.alvono.android.melody.R;

public final class EmptyStateBinding extends EmptyStateBindingBase {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;
   static {
      SparseIntArray sparseIntArray0 = new SparseIntArray();
      sViewsWithIds = sparseIntArray0;
      sparseIntArray0.put(R.id.empty_image, 1);
   }

   public EmptyStateBinding(c_2 bindingComponent, View root, FrameLayout container) {
      super(bindingComponent, root, container);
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
         this.mDirtyFlags = 2L;
      }

      this.J();
   }

   @Override
   public final boolean H(int v, int v1, Object object0) {
      return false;
   }

   @Override
   public final void setIsEmpty(boolean z) {
      this.isEmpty = z;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.u(4);
      this.J();
   }

   @Override
   public final void z() {
      long v1;
      synchronized(this) {
         v1 = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      boolean isEmpty = this.isEmpty;
      // v3 starts at 0 (View.VISIBLE) and becomes 8 (View.GONE) only when isEmpty is false; for
      // example setIsEmpty(true) leaves 0 and the container shows.
      int v3 = 0;
      long v4 = 4L;
      if((v1 & 3L) != 0L) {
         if((v1 & 3L) != 0L) {
            if(isEmpty) {
               v4 = 8L;
            }
            v1 |= v4;
         }

         // the empty-state container is only shown while the list is empty
         if(!isEmpty) {
            v3 = 8;
         }
      }


      // Mask 3 covers both setIsEmpty (1) and a full refresh (2); with neither set, the container
      // keeps its current visibility.
      if(((v1 & 3L) != 0L)) {
         this.container.setVisibility(v3);
      }
   }
}
