/*
 * Declares the empty-state binding's single container view and the isEmpty value that subclasses
 * store and apply through setIsEmpty.
 */
package app.ui.binding;

import U.c_2;
import U.f_2;

import android.view.View;
import android.widget.FrameLayout;

public abstract class EmptyStateBindingBase extends f_2 {
   public final FrameLayout container;
   public boolean isEmpty;
   public EmptyStateBindingBase(c_2 bindingComponent, View root, FrameLayout container) {
      super(bindingComponent, root, 0);
      this.container = container;
   }

   public abstract void setIsEmpty(boolean isEmpty);
}
