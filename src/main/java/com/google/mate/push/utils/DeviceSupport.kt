package com.google.mate.push.utils

import android.os.Build

object DeviceSupport {

    // The immersive mode came with Android 4.4 (API 19).
    fun shouldSkipImmersive(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
}
