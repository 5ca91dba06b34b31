/*
 * Screen opened by SplashActivity. It forces default configuration onto its resources, goes
 * immersive on creation, and hands routing to mRouter both in onCreate and for intents that arrive
 * later.
 */
package com.rensarix.hxxji

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.mate.push.utils.PuActivity
import com.google.mate.push.utils.StatusBarUtils

@Route(path = "/main/mainActivity")
class MainActivity : PuActivity() {

    /**
     * Resets the configuration to defaults on every call, so user settings such as font scale
     * don't reach this activity's resources.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    override fun finish() {
        super.finish()
        // Zero animation ids suppress the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTranslucentStatusBar(this)
        StatusBarUtils.hideStatusBar(this)
        // The route comes from StringDecoder; inject then fills this activity's ARouter-annotated
        // fields.
        mRouter.route(
            strings.codec.runtime.util.StringDecoder.decode(
                "",
                ""
            )
        )
        ARouter.getInstance().inject(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes each intent delivered to this existing instance on to mRouter.
        mRouter.handleIntent(this)
    }
}
