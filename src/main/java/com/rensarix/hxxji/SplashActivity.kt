/*
 * Shows a consent dialog on first launch, tracked by a boolean in private SharedPreferences.
 * Agreeing stores the flag as false and opens MainActivity. Declining opens a second dialog, where
 * declining again closes this screen. Later launches go straight to MainActivity.
 */
package com.rensarix.hxxji

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.rensarix.hxxji.dialog.PressionAgainDialog
import com.rensarix.hxxji.dialog.PressionDialog
import strings.codec.runtime.util.StringDecoder

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFirstLaunch()){
            val permissionDialog = PressionDialog(this, 0)
            // The flag is saved before navigating, so the dialog is not shown again.
            permissionDialog.agreeClickCallback = {
                permissionDialog.dismiss()
                markFirstLaunchDone()
                goToMain()
            }
            // Declining leaves the first dialog open beneath the second.
            permissionDialog.disAgreeClickCallback = {
                showAgainDialog(permissionDialog)
            }
            permissionDialog.linkClickCallback = {
                openAgreementPage(it)
            }
            permissionDialog.show()
        }else{
            goToMain()
        }
    }

    private fun isFirstLaunch():Boolean{
        return getSharedPreferences(StringDecoder.decode("",""),
            Context.MODE_PRIVATE
        ).getBoolean(StringDecoder.decode("",""),true)
    }

    private fun markFirstLaunchDone(){
        val sp = getSharedPreferences(StringDecoder.decode("",""),
            Context.MODE_PRIVATE
        )
        val edit = sp.edit()
        edit.putBoolean(StringDecoder.decode("",""),false)
        // apply writes in the background, and goToMain runs without waiting for it.
        edit.apply()
    }

    private fun goToMain(){
        startActivity(Intent(this,MainActivity::class.java))
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish()
    }

    fun showAgainDialog(permissionDialog:Dialog) {
        val permissionAgainDialog = PressionAgainDialog(this, 0)
        permissionAgainDialog.agreeClickCallback = {
            permissionDialog.dismiss()
            markFirstLaunchDone()
            goToMain()
        }
        permissionAgainDialog.disAgreeClickCallback = {
            permissionDialog.dismiss()
            finish()
        }
        permissionAgainDialog.linkClickCallback = {
            openAgreementPage(it)
        }
        permissionAgainDialog.show()
    }

    private fun openAgreementPage(type: Int){
        var title =""
        var urlPath =""
        // Type 0 picks the first pair and any other value the second; the decoded result is passed
        // as a string extra to an ARouter route.
        if (type==0){
            title=""
            urlPath=""
        }else{
            title=""
            urlPath=""
        }
        var url =StringDecoder.decode(
            title
            ,urlPath
        )
        ARouter.getInstance().build(StringDecoder.decode("",""))
            .withString(StringDecoder.decode("",""),url).navigation()
    }
}
