package com.rensarix.hxxji

import android.content.Context
import com.alibaba.android.arouter.utils.ClassUtils
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * Stand-in for the device's part in ARouter's start: on a device ARouter finds its route classes by
 * scanning the app's dex files, which Robolectric has none of; this lists that package's classes
 * from the class path's folders instead.
 */
@Implements(ClassUtils::class)
class ShadowClassUtils {
    companion object {
        @JvmStatic
        @Implementation
        fun getFileNameByPackageName(context: Context, packageName: String): Set<String> =
            ShadowClassUtils::class.java.classLoader!!.getResources(packageName.replace('.', '/')).toList()
                .flatMap { File(it.toURI()).listFiles().orEmpty().toList() }
                .map { packageName + "." + it.name.removeSuffix(".class") }
                .toSet()
    }
}
