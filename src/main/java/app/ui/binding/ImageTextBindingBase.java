/*
 * Declares an icon and a title view together with the image and text values that subclasses set
 * through setImage and setText. Subclasses read those public fields when applying them to the two
 * views.
 */
package app.ui.binding;

import U.c_2;
import U.f_2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ImageTextBindingBase extends f_2 {
   public final ImageView icon;
   public Drawable image;
   public String text;
   public abstract void setText(String text);
   public abstract void setImage(Drawable image);
   public final TextView title;
   public ImageTextBindingBase(c_2 bindingComponent, View root, ImageView icon, TextView title) {
      super(bindingComponent, root, 0);
      this.icon = icon;
      this.title = title;
   }
}
