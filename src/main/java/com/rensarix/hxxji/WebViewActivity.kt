/*
 * Shows a page in a WebView whose address comes from the router's field injection, and closes
 * itself on back, the back icon or any key. onCreate runs ARouter injection, then inflates the
 * layout, then initWebView, which configures the WebView and loads url once.
 */
package com.rensarix.hxxji

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.jvm.JvmField

@Route(path = "")
class WebViewActivity : AppCompatActivity() {

    @Autowired
    @JvmField
    var url: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<WebView>(R.id.contentView).settings.apply {
            this.domStorageEnabled = true
            this.javaScriptCanOpenWindowsAutomatically = true
            this.javaScriptEnabled = true
            // Lets a page loaded over HTTPS also load subresources over HTTP.
            this.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        findViewById<WebView>(R.id.contentView).webChromeClient = WebChromeClient()
        // Without this client, link taps could be handed to another app instead of staying in this
        // WebView.
        findViewById<WebView>(R.id.contentView).webViewClient =  WebViewActivityWebClient()

        // url is read only here, so changing the field after onCreate does not reload the page.
        findViewById<WebView>(R.id.contentView).loadUrl(url)
    }

    override fun onBackPressed() {
        // The WebView's history is never stepped back; back always ends the activity.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initWebView, or url would still hold the empty default when loading
        // starts.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_web_view)
        initWebView()
    }

    // Any key press closes the page.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        finish()
        return true
    }
}
