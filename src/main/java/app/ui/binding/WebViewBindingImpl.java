/*
 * Binds the header of the help layout. E sets the rebind bit 2 and calls contentBinding's E. On
 * that bit, z gives the header the help_title string and the header_help drawable. A change report
 * from contentBinding with fieldId 0 sets bit 1, which only makes C report pending work.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.content.res.AppCompatResources;

import jp.alvono.android.melody.R;

import U.c_2;
import U.f_2;

public final class WebViewBindingImpl extends WebViewBinding {

  public static final f_2.d_2 INCLUDES;
  public static final SparseIntArray VIEW_IDS;
  public long dirtyFlags;

  static {
    INCLUDES = new f_2.d_2(3);
    // One include, the h2 layout, at index 1 under entry 0; below it, the webView id is paired
    // with 2.
    INCLUDES.a(0, new String[] {"h2"}, new int[] {1}, new int[] {R.layout.h2});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.webView, 2);
  }

  public WebViewBindingImpl(c_2 component,
                            View root,
                            ImageTextBindingBase contentBinding,
                            WebView webView) {
    super(component, root, contentBinding, webView);
  }

  @Override
  public final boolean C() {
    synchronized (this) {
      // Pending work in either this binding or contentBinding makes the result true.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (contentBinding.C()) {
      return true;
    }
    return false;
  }

  @Override
  public final void E() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    contentBinding.E();
    J();
  }

  @Override
  public final boolean H(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
      case 0:
        ImageTextBindingBase binding0 = (ImageTextBindingBase) object;
        if (fieldId == 0) {
          synchronized (this) {
            dirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  public final void z() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String title = null;
    Drawable image = null;

    if ((dirtyFlags & 0x2L) != 0) {

      title = h.getResources().getString(R.string.help_title);
      contentBinding.setText(title);

      // AppCompatResources loads the drawable through the binding's context.
      image = AppCompatResources.getDrawable(h.getContext(), R.drawable.header_help);
      contentBinding.setImage(image);
    }
    // Runs on every pass, not only after a rebind.
    contentBinding.A();
  }
}
