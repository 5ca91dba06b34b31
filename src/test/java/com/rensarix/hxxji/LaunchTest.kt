package com.rensarix.hxxji

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a device's launcher does: the host has created the Application that the
 * manifest names, and the launcher intent opens its activity. Prints where the launch ends.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherOpensSplashThroughTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        @Suppress("UNCHECKED_CAST")
        val launcherClass = Class.forName(launch.component!!.className) as Class<Activity>
        val end = try {
            val activity = Robolectric.buildActivity(launcherClass, launch).setup().get()
            shadowOf(activity).nextStartedActivity?.component?.className ?: activity.javaClass.name
        } catch (e: Exception) {
            "stopped: $e at ${e.stackTrace.take(3)}"
        }
        println("Launch ends at: $end")
    }
}
