/*
 * Keeps link navigation inside the WebView by loading each requested address back into the view
 * that asked for it.
 */
package com.rensarix.hxxji

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps every navigation inside the same WebView.
 */
class WebViewActivityWebClient : WebViewClient(){
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.url?.let {
            view?.loadUrl(it.toString())
        }
        // True tells the WebView the request is handled here; a null request or url still returns
        // true and loads nothing.
        return true
    }

    /**
     * Older string-based form of the callback, with the same behaviour.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            view?.loadUrl(url)
        }
        return true
    }
}
