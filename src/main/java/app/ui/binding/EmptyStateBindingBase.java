package app.ui.binding;

import U.c_2;
import U.f_2;

import android.view.View;
import android.widget.FrameLayout;

public abstract class EmptyStateBindingBase extends f_2 {
   public final FrameLayout container;
   public boolean isEmpty;
   public EmptyStateBindingBase(c_2 bindingComponent, View app_info_messages, FrameLayout container) {
      super(bindingComponent, app_info_messages, 0);
      this.container = container;
   }

   public abstract void setIsEmpty(boolean isEmpty);
}
