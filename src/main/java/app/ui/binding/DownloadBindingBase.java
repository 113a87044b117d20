/*
 * Holds the views of the music download layout (an included progress binding, a LinearLayout
 * container and an ImageView) and inflates that layout through DataBindingUtil, leaving dirty-flag
 * handling to a subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import jp.alvono.android.melody.R;

import U.c_2;
import U.f_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DownloadBindingBase extends f_2 {
   public final ImageGridBinding progress;
   public DownloadBindingBase(c_2 bindingComponent, View root,  ImageGridBinding pb, LinearLayout container, ImageView iv) {
      super(bindingComponent, root, 1);
      this.progress = pb;
      this.container = container;
      this.image = iv;
   }

   public final LinearLayout container;

   public final ImageView image;
   public static final int rootIndex;
   static {
      rootIndex = 0;
   }

   /**
    * DataBindingUtil.inflate infers its type from this return type, so the binding made for
    * fragment_music_download must be a DownloadBindingBase or the call throws ClassCastException.
    */
   public static DownloadBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return DataBindingUtil.inflate(inflater, R.layout.fragment_music_download, parent, attachToParent);
   }
}
