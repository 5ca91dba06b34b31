/*
 * A full-screen consent dialog that back presses and outside touches cannot close. Its body text
 * joins StringDecoder results with two string resources. Link taps from the span text and two
 * description views go to linkClickCallback. Agree runs its callback and dismisses, while disagree
 * only runs its callback.
 */
package com.rensarix.hxxji.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.google.mate.push.utils.SpanTextView
import com.rensarix.hxxji.R
import strings.codec.runtime.util.StringDecoder

class PressionDialog(private var activity: Activity, theme: Int) :
    Dialog(activity, theme) {
    var agreeClickCallback: () -> Unit = {}
    var disAgreeClickCallback: () -> Unit = {}
    /**
     * Gets 0 from the user-click span or tv_desc2, and 1 from the private-click span or tv_desc4.
     */
    var linkClickCallback: (Int) -> Unit = {}

    init {
        initView()
        val wlp = window!!.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Unlike PressionAgainDialog, height is MATCH_PARENT too, so the dialog covers the whole
        // screen.
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = wlp
    }

    private fun initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        this.setContentView(R.layout.dialog_pression)
        // With both set to false, agree is the only control here that dismisses the dialog itself.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // The body is a decoded piece, project_name, another decoded piece and protect_content,
        // joined in that order. The next two decoded values and the parsed colour fill the rest of
        // setSpanText's arguments. Color.parseColor throws IllegalArgumentException if its decoded
        // value is not a colour string.
        findViewById<SpanTextView>(R.id.tv_txt_content)!!.setSpanText(
            StringDecoder.decode(
                "",
                ""
            ) + activity.getString(R.string.project_name) + StringDecoder.decode(
                "",
                ""
            ) + activity.getString(R.string.protect_content), StringDecoder.decode("", ""), StringDecoder.decode("", ""), Color.parseColor(
                StringDecoder.decode("", "")
            )
        )

        findViewById<SpanTextView>(R.id.tv_txt_content)!!.apply {
            this.setUserClickCallback {
                linkClickCallback(0)
            }
            this.setPrivateClickCallback {
                linkClickCallback(1)
            }
        }

        // These views send the same codes as the span text, so one callback handles both sources.
        findViewById<AppCompatTextView>(R.id.tv_desc2)!!.apply {
            this.setOnClickListener {
                linkClickCallback(0)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_desc4)!!.apply {
            this.setOnClickListener {
                linkClickCallback(1)
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_agree)!!.apply {
            this.setOnClickListener {
                // The callback runs before dismiss, so it sees the dialog still showing.
                agreeClickCallback()
                dismiss()
            }
        }
        // The dialog stays open on disagree; the callback decides what happens next.
        findViewById<AppCompatTextView>(R.id.tv_dis_agree)!!.apply {
            this.setOnClickListener {
                disAgreeClickCallback()
            }
        }
    }
}
