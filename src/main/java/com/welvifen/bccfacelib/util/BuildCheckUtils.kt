package com.welvifen.bccfacelib.util

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Device checks reported with a liveness capture.
 */
object BuildCheckUtils {

    /** True when the build looks like an emulator's. */
    val emualtorIdentifiersFound: Boolean
        get() = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk")

    /** True when a su binary or test-keys build is found. */
    fun isRooted(context: Context): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return true
        val paths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
        return paths.any { File(it).exists() }
    }
}
