/*
 * Declares the two text views of a music row and the click listener, long-click listener and Music
 * item that subclasses store and apply to those views.
 */
package app.ui.binding;

import app.melody.listeners.MusicClickListener;
import app.music.model.Music;
import app.music.ui.LongClickListener;
import U.c_2;
import U.f_2;

import android.view.View;
import android.widget.TextView;

public abstract class ItemActionBindingBase extends f_2 {
   public final TextView primaryText;
   public final TextView secondaryText;
   public MusicClickListener clickListener;
   public LongClickListener longClickListener;
   public Music item;
   public ItemActionBindingBase(c_2 bindingComponent, View root, TextView primaryText, TextView secondaryText) {
      super(bindingComponent, root, 0);
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
   }

   public  abstract void setLongClickListener(LongClickListener longClickListener);
   /**
    * The parameter is a plain View.OnClickListener while the field is a MusicClickListener, so an
    * implementation has to narrow the type itself.
    */
   public  abstract void setClickListener(View.OnClickListener androidViewViewOnClickListener);
   public  abstract void setItem(Music music);
   public static final int rootIndex;
   static {
      rootIndex = 0;
   }

}
