/*
 * A full-width, content-height dialog that forwards two link taps in its text and its agree and
 * disagree buttons to callbacks the caller sets. Each callback property defaults to a no-op and
 * may be assigned after construction. Agree and disagree run their callback and then dismiss,
 * while the close icon dismisses with no callback.
 */
package com.rensarix.hxxji.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.mate.push.utils.SpanTextView
import com.rensarix.hxxji.R

class PressionAgainDialog(private var activity: Activity, theme: Int) :
    Dialog(activity, theme) {
    var agreeClickCallback: () -> Unit = {}
    var disAgreeClickCallback: () -> Unit = {}
    /**
     * Receives 0 from the text's user-click callback and 1 from its private-click callback.
     */
    var linkClickCallback: (Int) -> Unit = {}

    init {
        initView()
        // Changing the fields alone has no effect; writing the attributes back to the window
        // applies the new size.
        val wlp = window!!.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = wlp
    }

    private fun initView() {
        // Must precede setContentView, or the platform throws when the feature is requested.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        this.setContentView(R.layout.dialog_pression_again)
        // The !! throws NullPointerException if the layout lacks this view.
        findViewById<SpanTextView>(R.id.tv_txt_content)!!.apply {
            // The lambda reads linkClickCallback at tap time, so a callback assigned after
            // construction still takes effect.
            this.setUserClickCallback {
                linkClickCallback(0)
            }
            this.setPrivateClickCallback {
                linkClickCallback(1)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_agree)!!.apply {
            this.setOnClickListener {
                agreeClickCallback()
                // The callback runs before dismiss, so it sees the dialog still showing.
                dismiss()
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_dis_agree)!!.apply {
            this.setOnClickListener {
                disAgreeClickCallback()
                dismiss()
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_close)!!.apply {
            this.setOnClickListener {
                dismiss()
            }
        }
    }
}
