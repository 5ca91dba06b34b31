package com.google.mate.push.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the pages that [mRouter] routes to full screen, in a WebView that is the activity's content.
 */
open class PuActivity : AppCompatActivity() {

    lateinit var mRouter: PuRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRouter = PuRouter(WebView(this))
        setContentView(mRouter.webView)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }
}

class PuRouter(val webView: WebView) {

    fun route(address: String) {
        webView.loadUrl(address)
    }

    // Routes the address that the activity's newest intent carries.
    fun handleIntent(activity: Activity) {
        activity.intent?.dataString?.let { route(it) }
    }
}
