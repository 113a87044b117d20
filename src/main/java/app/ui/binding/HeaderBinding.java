/*
 * Abstract data binding for the fragment_music_detail layout. It holds three text views, four
 * nested bindings (image row, button row, triple row and header) and the Music model that a
 * subclass binds through setModel. inflate builds the concrete binding from that layout with
 * DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import jp.alvono.android.melody.R;

import android.view.View;
import android.widget.TextView;

import app.music.model.Music;

import U.c_2;
import U.f_2;

public abstract class HeaderBinding extends f_2 {

  public static final int DEFAULT_VALUE = 0;

  public final ImageItemBinding imageRow;

  public final SingleButtonBinding buttonRow;

  public final TripleRowBinding tripleRow;

  public final ImageTextBindingBase header;

  /**
   * Left for a subclass's setModel to store; nothing in this class writes it.
   */
  public Music model;

  public final TextView subtitleView;

  public final TextView footerView;

  public final TextView titleView;

  public abstract void setModel(Music model);

  public HeaderBinding(c_2 _bindingComponent, View _root
      , TextView titleView, ImageItemBinding imageRow, SingleButtonBinding buttonRow
      , TripleRowBinding tripleRow, ImageTextBindingBase header, TextView subtitleView
      , TextView footerView) {
    super(_bindingComponent, _root, 4);
    this.titleView = titleView;
    this.imageRow = imageRow;
    this.buttonRow = buttonRow;
    this.tripleRow = tripleRow;
    this.header = header;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  /**
   * When attachToParent is false, the view takes the parent's layout parameters but is not added
   * to the parent.
   */
  public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_music_detail, parent, attachToParent);
  }
}
