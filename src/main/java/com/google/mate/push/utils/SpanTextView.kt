/*
 * Turns a plain string into tappable text. setSpanText finds the user-agreement and privacy
 * substrings, wraps each in a coloured ClickableSpan, and turns on link movement so that taps
 * reach the spans. Each span calls whichever callback is stored when the tap happens, so callbacks
 * may be set before or after the text.
 */
package com.google.mate.push.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text whose user-agreement part and privacy part are drawn in a colour and can be tapped.
 */
class SpanTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    /**
     * Both default to doing nothing, so a tap before a callback is set has no effect.
     */
    private var userClickCallback: () -> Unit = {}
    private var privateClickCallback: () -> Unit = {}

    fun setUserClickCallback(callback: () -> Unit) {
        userClickCallback = callback
    }

    fun setPrivateClickCallback(callback: () -> Unit) {
        privateClickCallback = callback
    }

    fun setSpanText(text: String, userText: String, privateText: String, color: Int) {
        val spannable = SpannableString(text)
        setLink(spannable, userText, color) { userClickCallback() }
        setLink(spannable, privateText, color) { privateClickCallback() }
        this.text = spannable
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setLink(spannable: SpannableString, part: String, color: Int, onClick: () -> Unit) {
        // Only the first occurrence is linked, and a part that is missing from the text is skipped
        // without error.
        val start = spannable.indexOf(part)
        if (start < 0) return
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                // Only the colour is set, and super is not called, so the default link underline
                // is not drawn.
                ds.color = color
            }
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
