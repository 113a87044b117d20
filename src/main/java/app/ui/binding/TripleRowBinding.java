/*
 * Abstract binding holding three nested TextRowBinding rows, which TripleRowBindingImpl titles
 * with the alarm, notification and ringtone labels.
 */
package app.ui.binding;

import android.view.View;

import U.c_2;
import U.f_2;

public abstract class TripleRowBinding extends f_2 {

  public final TextRowBinding row1;

  public final TextRowBinding row2;

  public final TextRowBinding row3;

  public TripleRowBinding(c_2 _bindingComponent, View _root
      , TextRowBinding row1, TextRowBinding row2, TextRowBinding row3) {
    super(_bindingComponent, _root, 3);
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
  }
}
