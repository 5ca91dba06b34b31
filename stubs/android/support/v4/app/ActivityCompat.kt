// Stand-in for the old support library's ActivityCompat, which arouter-api calls and which a device
// build would rewrite to androidx (Jetifier): its two start methods hand on to androidx.core.
package android.support.v4.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

object ActivityCompat {

    @JvmStatic
    fun startActivity(context: Context, intent: Intent, options: Bundle?) =
        androidx.core.app.ActivityCompat.startActivity(context, intent, options)

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, options: Bundle?) =
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options)
}
