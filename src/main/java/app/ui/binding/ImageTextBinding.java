/*
 * Binds a drawable to an icon and a string to a title. setImage raises bit 1, setText raises bit
 * 2, and E assigns bit 4 for a full refresh. z takes and clears the flags under the lock and then
 * updates only the views whose own bit or the refresh bit is set.
 */
package app.ui.binding;

import U.c_2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextBinding extends ImageTextBindingBase {

   public long mDirtyFlags;

   public ImageTextBinding(c_2 bindingComponent, View root, ImageView icon, TextView title) {
      super(bindingComponent, root, icon, title);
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
         this.mDirtyFlags = 4L;
      }

      this.J();
   }

   @Override
   public final boolean H(int v, int v1, Object object0) {
      return false;
   }

   @Override
   public final void setImage(Drawable drawable0) {
      this.image = drawable0;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.u(3);
      this.J();
   }

   @Override
   public final void setText(String text) {
      this.text = text;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.u(12);
      this.J();
   }

   @Override
   public final void z() {
      long flags;
      synchronized(this) {
         flags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      // The fields are read after the lock is released; a setter that runs in between raises its
      // bit again, so that value is still pending for the next z.
      final Drawable image = this.image;
      final String text = this.text;
      // 5 is image bit 1 plus refresh bit 4, so flags of 2 from setText alone leave the icon
      // untouched.
      if ((flags & 5L) != 0L) {
         this.icon.setImageDrawable(image);
      }
      // 6 is text bit 2 plus refresh bit 4; for example, flags of 1 skip the title and update only
      // the icon.
      if ((flags & 6L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, text);
      }
   }
}
