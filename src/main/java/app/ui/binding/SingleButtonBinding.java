/*
 * Abstract binding for a layout whose only bound value is the MusicClickListener passed to
 * setClickListener.
 */
package app.ui.binding;

import android.view.View;

import app.melody.listeners.MusicClickListener;

import U.f_2;

public abstract class SingleButtonBinding extends f_2 {

  public MusicClickListener mClickListener;

  public abstract void setClickListener(View.OnClickListener clickListener);

  public SingleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
