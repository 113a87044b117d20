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
   public ImageTextBindingBase(c_2 dataBindingComponent1, View e1, ImageView ivi, TextView app_player_title) {
      super(dataBindingComponent1, e1, 0);
      this.icon = ivi;
      this.title = app_player_title;
   }
}
