/*
 * Robolectric tests of SplashActivity's consent flow and of SpanTextView's links. A stored consent
 * flag makes a launch go straight to MainActivity. The second consent dialog, shown over the
 * first, has three outcomes: it keeps consent and opens MainActivity, it closes both dialogs and
 * the splash, or it closes only itself. The preferences file and key are read through
 * StringDecoder, so the tests use the same names as SplashActivity.
 */
package com.rensarix.hxxji

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.google.mate.push.utils.SpanTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import strings.codec.runtime.util.StringDecoder

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    // SplashActivity keeps the consent under these (hidden) names.
    private fun consent() = RuntimeEnvironment.getApplication()
        .getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE)

    /**
     * The flag reads false once consent is kept, and a missing flag defaults to true, so a fresh
     * install counts as no consent.
     */
    private fun consentKept() = !consent().getBoolean(StringDecoder.decode("", ""), true)

    // A splash with the first consent dialog open, as a first launch shows it; that dialog's own
    // content can't be built here (its link colour is hidden), so a plain dialog stands for it.
    private fun againDialogOverFirst(): Triple<SplashActivity, Dialog, Dialog> {
        // The activity is only built, not created, so onCreate's launch logic does not run and
        // only these two dialogs are open.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        val first = Dialog(splash).apply { show() }
        splash.showAgainDialog(first)
        // getLatestDialog picks up the dialog that showAgainDialog has just shown.
        return Triple(splash, first, ShadowDialog.getLatestDialog())
    }

    @Test
    fun laterLaunchOpensMainAndClosesSplash() {
        // Writing false records consent as given, which is what a later launch finds.
        consent().edit().putBoolean(StringDecoder.decode("", ""), false).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun againDialogAgreeKeepsConsentAndOpensMain() {
        val (splash, first, again) = againDialogOverFirst()
        again.findViewById<View>(R.id.tv_agree).performClick()
        assertFalse(first.isShowing)
        assertFalse(again.isShowing)
        assertTrue(consentKept())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun againDialogDisagreeClosesSplash() {
        val (splash, first, again) = againDialogOverFirst()
        // Disagreeing dismisses both dialogs and finishes the splash without storing consent.
        again.findViewById<View>(R.id.tv_dis_agree).performClick()
        assertFalse(first.isShowing)
        assertFalse(again.isShowing)
        assertFalse(consentKept())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun againDialogCloseIconClosesItAlone() {
        val (splash, first, again) = againDialogOverFirst()
        again.findViewById<View>(R.id.iv_close).performClick()
        // The close icon dismisses only the second dialog and leaves the first one open to choose
        // from.
        assertTrue(first.isShowing)
        assertFalse(again.isShowing)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun spanTextPartsCallTheirOwnCallbacks() {
        val view = SpanTextView(RuntimeEnvironment.getApplication())
        val taps = mutableListOf<String>()
        view.setUserClickCallback { taps += "user" }
        view.setPrivateClickCallback { taps += "privacy" }
        view.setSpanText("Read the user agreement and the privacy policy.", "user agreement", "privacy policy", Color.BLUE)

        val text = view.text as Spanned
        // Sorting by start puts the user part first, whatever order getSpans returns.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("user agreement", "privacy policy"),
            spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        spans.forEach { it.onClick(view) }
        assertEquals(listOf("user", "privacy"), taps)
        // updateDrawState must apply the colour that was passed to setSpanText.
        val paint = TextPaint().also { spans[1].updateDrawState(it) }
        assertEquals(Color.BLUE, paint.color)
    }
}
