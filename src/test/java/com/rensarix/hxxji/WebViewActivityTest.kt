/*
 * Robolectric tests of WebViewActivity. A url passed as an intent extra is injected into its url
 * field and loaded with JavaScript and DOM storage on. The back icon and a key press both finish
 * the activity, and a followed link loads in the same WebView.
 */
package com.rensarix.hxxji

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import strings.codec.runtime.util.StringDecoder

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    // The url travels under the extra key that WebViewActivity$$ARouter$$Autowired reads (hidden).
    private fun open(url: String) = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), url)).setup().get()

    @Test
    fun loadsTheInjectedUrlWithJavaScript() {
        val page = open("https://example.com/agreement")
        val webView = page.findViewById<WebView>(R.id.contentView)
        assertEquals("https://example.com/agreement", page.url)
        assertEquals("https://example.com/agreement", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
    }

    @Test
    fun backIconCloses() {
        val page = open("https://example.com/agreement")
        page.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun keyPressCloses() {
        val page = open("https://example.com/agreement")
        // Calls onKeyDown directly instead of dispatching the event, so only the activity's own
        // handler decides the outcome.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertTrue(page.isFinishing)
    }

    @Test
    fun followedLinkStaysInTheSameWebView() {
        val webView = open("https://example.com/agreement").findViewById<WebView>(R.id.contentView)
        // True means the client handled the url itself, by loading it into the same view, as the
        // next assertion shows.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://example.com/terms"))
        assertEquals("https://example.com/terms", shadowOf(webView).lastLoadedUrl)
    }
}
