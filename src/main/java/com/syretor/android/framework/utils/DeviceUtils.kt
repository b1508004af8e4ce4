package com.syretor.android.framework.utils

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.syretor.android.framework.ContextProvider
import java.security.MessageDigest

/**
 * Facts about this device and this app's install, for logs and request parameters.
 */
object DeviceUtils {
    /** Settings.Secure.ANDROID_ID, or an empty string where the platform gives none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(ContextProvider.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @get:JvmName("deviceIdOf")
    val deviceId: String
        get() = getDeviceId()

    /** The MD5 of the app's first signing certificate in hex; empty when it can't be read. */
    @Suppress("DEPRECATION")
    @SuppressLint("PackageManagerGetSignatures")
    @JvmStatic
    fun getAppSignature(): String = try {
        val context = ContextProvider.getContext()
        val signature = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()
        signature?.let {
            MessageDigest.getInstance("MD5").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) }
        } ?: ""
    } catch (e: Exception) {
        ""
    }

    /** The header of a log file: the device and system the log comes from. */
    @JvmStatic
    fun getDeviceInfo(): String = StringBuilder()
        .append("Brand: ").append(Build.BRAND).append("\r\n")
        .append("Model: ").append(Build.MODEL).append("\r\n")
        .append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\r\n")
        .append("ABI: ").append(Build.SUPPORTED_ABIS.joinToString()).append("\r\n")
        .toString()
}
