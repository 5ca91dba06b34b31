/*
 * Adjusts an Activity window's status bar: it can make the bar transparent with content drawn
 * beneath it, hide or restore the status and navigation bars, and switch the status bar icons
 * between dark and light. The init block runs once, when the object is first used, and sets
 * miuiLightModeSupported. That flag gates the first of three light-mode strategies, and
 * setStatusBarLightMode tries the three in order, stopping at the first that reports success. The
 * vendor-specific paths look up classes, fields and methods by names returned from
 * StringDecoder.decode. A failed lookup makes the path return false instead of throwing.
 */
package com.google.mate.push.utils

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import java.lang.reflect.Method

object StatusBarUtils {

    /**
     * Lets the layout extend under the status bar while keeping insets stable as bars show or
     * hide.
     */
    private const val LAYOUT_FLAGS =
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    /**
     * Hides both the status and navigation bars and lays content out behind them; with
     * IMMERSIVE_STICKY, a swipe shows the bars only briefly.
     */
    private const val IMMERSIVE_FLAGS =
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or LAYOUT_FLAGS or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    /**
     * Set only by the init block; it stays false if the lookup throws or the returned string
     * differs from the expected one.
     */
    private var miuiLightModeSupported = false
    /**
     * Holds the decor view's visibility bitmask as it was just before the latest
     * applySystemUiVisibility call.
     */
    private var savedSystemUiVisibility = 0

    init {
        //通过反射调用系统方法，并与预期值比较
        try {
            val sysClass = Class.forName(strings.codec.runtime.util.StringDecoder.decode("", ""))
            val method = sysClass.getDeclaredMethod(
                strings.codec.runtime.util.StringDecoder.decode("", ""),
                String::class.java
            )
            miuiLightModeSupported =
                strings.codec.runtime.util.StringDecoder.decode(
                    "",
                    ""
                ) == method.invoke(
                    sysClass,
                    strings.codec.runtime.util.StringDecoder.decode("", "")
                ) as String
        } catch (ignore: Exception) {
            // Any exception, such as a missing class or method or a result that is not a String,
            // is printed and leaves the flag false.
            ignore.printStackTrace()
        }
    }

    /**
     * Replaces the whole visibility bitmask instead of OR-ing into it, so earlier flags survive
     * only if visibility contains them; IMMERSIVE_FLAGS does include LAYOUT_FLAGS. Throwables are
     * swallowed.
     */
    private fun applySystemUiVisibility(activity: Activity, visibility: Int) {
        try {
            val decorView = activity.window.decorView
            savedSystemUiVisibility = decorView.systemUiVisibility
            decorView.systemUiVisibility = visibility
        } catch (t: Throwable) {
        }
    }

    private fun setFlymeStatusBarLightMode(activity: Activity, isFontColorDark: Boolean): Boolean {
        // On M and later it returns false, so setStatusBarLightMode falls through to the platform
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return false
        }
        return try {
            val lp = activity.window.attributes
            //通过反射修改 WindowManager.LayoutParams 中的标志位
            val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField(
                strings.codec.runtime.util.StringDecoder.decode("", "")
            )
            val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField(
                strings.codec.runtime.util.StringDecoder.decode("", "")
            )
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // The bit comes from a static field (null receiver), while the flags word is read from
            // this window's own attributes.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            // Example: with flags 0x0 and bit 0x200, dark text gives 0x200; clearing uses
            // bit.inv(), so other bits stay as they were.
            value = if (isFontColorDark) {
                value or bit
            } else {
                value and bit.inv()
            }
            meizuFlags.setInt(lp, value)
            // Assigning attributes back pushes the changed params to the window, because changing
            // lp alone is not applied.
            activity.window.attributes = lp
            true
        } catch (e: Exception) {
            false
        }
    }

    fun hideStatusBar(activity: Activity) {
        // Does nothing when DeviceSupport.shouldSkipImmersive() returns true.
        if (!DeviceSupport.shouldSkipImmersive()) {
            applySystemUiVisibility(activity, IMMERSIVE_FLAGS)
        }
    }

    fun setMiuiStatusBarLightMode(activity: Activity, isFontColorDark: Boolean): Boolean {
        var result = false
        // Without support it returns false at once, so the caller moves on to the next strategy.
        if (miuiLightModeSupported) {
            val window = activity.window
            val clazz: Class<*> = window.javaClass
            try {
                var darkModeFlag = 0
                //通过反射读取标志值，并调用窗口的方法设置
                val layoutParams =
                    Class.forName(strings.codec.runtime.util.StringDecoder.decode("", ""))
                val field = layoutParams.getField(
                    strings.codec.runtime.util.StringDecoder.decode(
                        "",
                        ""
                    )
                )
                // Passing the Class object as receiver works only for a static field; otherwise
                // getInt throws and result stays false.
                darkModeFlag = field.getInt(layoutParams)
                val extraFlagField: Method = clazz.getMethod(
                    strings.codec.runtime.util.StringDecoder.decode("", ""),
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                )
                // The two-int method gets a value and a mask: dark passes the flag to set it, and
                // light passes 0 under the same mask to clear it.
                extraFlagField.invoke(window, if (isFontColorDark) darkModeFlag else 0, darkModeFlag)
                result = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun setTranslucentStatusBar(activity: Activity) {
        val window = activity.window
        // On Lollipop and later the window draws its own bar background, painted transparent; the
        // translucent flag is cleared so it does not add its semi-transparent background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
            //让布局延伸到状态栏下方
            val systemUiVisibility = window.decorView.systemUiVisibility
            // ORs the flags in, keeping existing bits such as the light-status-bar flag.
            window.decorView.systemUiVisibility = systemUiVisibility or LAYOUT_FLAGS
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun setStatusBarLightMode(activity: Activity?, isFontColorDark: Boolean): Boolean {
        if (activity == null) {
            return false
        }
        // The order is MIUI first, then Flyme (pre-M only), then the platform flag (M and later);
        // on pre-M devices where neither vendor path succeeds, the result is false.
        var result = setMiuiStatusBarLightMode(activity, isFontColorDark)
        if (!result) {
            result = setFlymeStatusBarLightMode(activity, isFontColorDark)
            if (!result) {
                result = setAndroidMStatusBarLightMode(activity, isFontColorDark)
            }
        }
        return result
    }

    fun setAndroidMStatusBarLightMode(activity: Activity, isFontColorDark: Boolean): Boolean {
        var result = false
        // Below M it returns false and changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.run {
                val decorView = window.decorView
                var systemUi = decorView.systemUiVisibility
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons, meant for a light bar
                // background.
                systemUi = if (isFontColorDark) {
                    systemUi or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUi and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                decorView.systemUiVisibility = systemUi
                result = true
            }
        }
        return result
    }

    fun showStatusBar(activity: Activity) {
        // Clears every flag in IMMERSIVE_FLAGS, layout flags included, so content also stops
        // extending under the status bar that setTranslucentStatusBar set up. Other bits, such as
        // the light-status-bar flag, are kept.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        val decorView = activity.window.decorView
        var option = decorView.systemUiVisibility;
        option = option and View.SYSTEM_UI_FLAG_FULLSCREEN.inv();
        option = option and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv();
        option = option and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
        option = option and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
        option = option and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.inv()
        option = option and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY.inv()
        decorView.systemUiVisibility=option
    }
}
