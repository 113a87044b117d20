/*
 * Abstract binding for an item with two images that responds to a PlaybackState and a click
 * listener. ImageItemBindingImpl stores both through its setters and binds them to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import app.melody.listeners.RingtonePlayClickListener;

import player.PlaybackState;

import U.c_2;
import U.f_2;

public abstract class ImageItemBinding extends f_2 {

  public RingtonePlayClickListener mListener;

  public PlaybackState mItem;

  public final ImageView imageView1;

  public final ImageView imageView2;

  public ImageItemBinding(c_2 _bindingComponent, View _root, ImageView imageView1, ImageView imageView2) {
    super(_bindingComponent, _root, 0);
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
  }

  /**
   * The implementation casts the argument to RingtonePlayClickListener.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setItem(PlaybackState item);
}
