/*
 * Abstract binding for the fragment_help layout, holding a WebView and a nested
 * ImageTextBindingBase header; inflate builds it through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import jp.alvono.android.melody.R;

import android.view.View;
import android.webkit.WebView;

import U.c_2;
import U.f_2;

public abstract class WebViewBinding extends f_2 {

  public static final int DEFAULT_VALUE = 0;

  /**
   * WebViewBindingImpl fills it with the help title and header image.
   */
  public final ImageTextBindingBase contentBinding;

  public final WebView webView;

  public WebViewBinding(c_2 _bindingComponent, View _root
      , ImageTextBindingBase contentBinding, WebView webView) {
    super(_bindingComponent, _root, 1);
    this.contentBinding = contentBinding;
    this.webView = webView;
  }

  public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_help, parent, attachToParent);
  }
}
