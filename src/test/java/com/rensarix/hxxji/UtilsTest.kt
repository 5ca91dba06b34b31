/*
 * Robolectric tests of StatusBarUtils and ImageSaver. Light status bar and full screen flags are
 * set and then cleared on a splash window's decor view. A view laid out away from the origin is
 * drawn into a bitmap of its own size.
 */
package com.rensarix.hxxji

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.google.mate.push.utils.ImageSaver
import com.google.mate.push.utils.StatusBarUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun statusBarLightModeAndImmersiveComeAndGo() {
        // The activity is only built, so its window exists but its own setup never changes the
        // flags.
        val activity = Robolectric.buildActivity(SplashActivity::class.java).get()
        val decorView = activity.window.decorView

        assertTrue(StatusBarUtils.setStatusBarLightMode(activity, true))
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        assertTrue(StatusBarUtils.setStatusBarLightMode(activity, false))
        assertEquals(0, decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        // Set first so that the test can see showStatusBar clear the window flag as well as the
        // view flags.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        StatusBarUtils.hideStatusBar(activity)
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
        StatusBarUtils.showStatusBar(activity)
        // showStatusBar leaves no system UI flag set, not just full screen.
        assertEquals(0, decorView.systemUiVisibility)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun viewToBitmapDrawsTheViewOnWhite() {
        val view = View(RuntimeEnvironment.getApplication())
        // Bounds of 10 to 50 by 5 to 35 give a bitmap of 40 by 30, and the left and top checks
        // show that drawing leaves the view's position unchanged.
        view.layout(10, 5, 50, 35)
        val bitmap = ImageSaver.viewToBitmap(view)
        assertEquals(10, view.left)
        assertEquals(5, view.top)
        assertEquals(40, bitmap.width)
        assertEquals(30, bitmap.height)
        assertEquals(Color.WHITE, bitmap.getPixel(20, 15))
    }
}
