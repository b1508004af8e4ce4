/*
 * Produces signed strings by prefixing the content with the hex of a native encoding of it, and
 * computes Mac digests for a given key and algorithm. The native library "sign" is loaded once in
 * init, before any call to sign can reach the external method.
 */
package com.welreno.youberup.base.api.utils

import androidx.annotation.Keep
import app.loader.library.LibraryLoader
import app.loader.library.LoadListener
import app.crash.log.AppLog
import app.crash.log.LogWriter
import app.analytics.AppCore
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@Keep
object SignUtils {

    init {
        try {
            System.loadLibrary("sign")
        } catch (throwable: Throwable) {
            val context = AppCore.context
            // If the system loader throws, LibraryLoader is tried. Its failure callback logs and
            // rethrows, which makes object initialisation fail.
            LibraryLoader().loadLibrary(context, "sign", null, object : LoadListener {
                override fun failure(t: Throwable) {
                    LogWriter.log(t.message ?: "", "jni")
                    throw t
                }

                override fun success() {
                }
            })
        }
    }

    private fun byte2HexString(bytes: ByteArray): String {
        // Masking with 0xFF stops negative bytes from sign-extending, so -1 becomes "ff". Single
        // digits get a leading zero, so 10 becomes "0a".
        return bytes.map { Integer.toHexString(it.toInt() and 0xFF) }.joinToString("") {
            if (it.length == 1) "0" + it else it
        }
    }

    private external fun nativeDataEncode(index: Int, data: ByteArray): ByteArray?

    private fun encode(type: Int, data: String): String {
        val temp = nativeDataEncode(type, data.toByteArray())
        // A null native result becomes an empty string.
        return temp?.let { byte2HexString(temp) } ?: ""
    }

    fun dataEncode(key: ByteArray, algorithm: String, data: ByteArray): ByteArray? {
        return try {
            // An unknown algorithm or unusable key throws here, and the error is logged and turned
            // into null.
            Mac.getInstance(algorithm).run {
                init(SecretKeySpec(key, algorithm))
                doFinal(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.e(e)
            null
        }
    }

    fun sign(type: Int, content: String): String {
        // If encode gives "0a1b" for content "x", the result is "0a1b.x". An empty encoding gives
        // ".x".
        return String.format("%s.%s", encode(type, content), content)
    }
}
