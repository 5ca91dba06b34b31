/*
 * Robolectric tests of MainActivity. They check that it opens in immersive full screen and loads
 * its start address in a WebView, that it routes a new intent's address, and that ARouter reaches
 * it by path.
 */
package com.rensarix.hxxji

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import strings.codec.runtime.util.StringDecoder

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Takes the WebView as the content frame's first child, so the cast fails if the layout ever
     * wraps it.
     */
    private fun webViewOf(activity: MainActivity) =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView

    @Test
    fun opensFullScreenOnTheStartAddress() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Masks the other bits out so that only these three flags are compared.
        val immersive = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        assertEquals(immersive, main.window.decorView.systemUiVisibility and immersive)
        // The start address is hidden: the router is given what the decoder hands back.
        assertEquals(StringDecoder.decode("", ""), shadowOf(webViewOf(main)).lastLoadedUrl)
    }

    @Test
    fun newIntentRoutesItsAddress() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // newIntent hands the intent to the running activity through onNewIntent.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/next")))
        assertEquals("https://example.com/next", shadowOf(webViewOf(controller.get())).lastLoadedUrl)
    }

    @Test
    fun routePathOpensMainActivity() {
        // ARouter keeps the first test's Application for good, so this test's own one is handed in.
        val app = RuntimeEnvironment.getApplication()
        // ARouter finds the group from the path's first segment, "main".
        ARouter.getInstance().build("/main/mainActivity").navigation(app)
        // Navigating with the Application as context starts the activity on the app, so the app's
        // shadow records it.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
    }
}
