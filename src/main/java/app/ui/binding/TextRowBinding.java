/*
 * Abstract binding for a row of two text views inside a LinearLayout container. It holds the title
 * text, subtitle text and click listener that TextRowBindingImpl stores and binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import U.c_2;
import U.f_2;

public abstract class TextRowBinding extends f_2 {

  public View.OnClickListener mClickListener;

  public final TextView titleView;

  public final TextView subtitleView;

  public final LinearLayout container;

  /**
   * Stored by setTitle in TextRowBindingImpl.
   */
  public String mText1;

  /**
   * Stored by setSubtitle in TextRowBindingImpl.
   */
  public String mText2;

  public abstract void setClickListener(View.OnClickListener clickListener);
  public abstract void setTitle(String title);
  public abstract void setSubtitle(String subtitle);

  public TextRowBinding(c_2 _bindingComponent,
                        View _root,
                        TextView titleView,
                        TextView subtitleView,
                        LinearLayout container) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.container = container;
  }
}
