/*
 * Initialises ARouter once at app start, before any activity navigates by path.
 */
package com.rensarix.hxxji

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ARouter.init(this)
    }
}
