/*
 * Shows the help pages bundled under the app's assets in a WebView with JavaScript turned on.
 * onCreateView inflates the layout and keeps the WebView, and the page is loaded only in
 * onViewCreated, which runs after it, so webView is always set by the time loadUrl is called.
 */
package jp.alvono.android.melody

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.ui.binding.WebViewBinding

class HelpFragment : Fragment() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: WebViewBinding = WebViewBinding.inflate(
            inflater, container, false
        )

        webView = binding.webView.apply {
            settings.javaScriptEnabled = true
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView.loadUrl("file:///android_asset/html/index.html")
    }

}
