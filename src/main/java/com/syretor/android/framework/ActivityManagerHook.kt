package com.syretor.android.framework

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * The IActivityManager hook of API 24 to 28: finds the platform's singleton and passes each call
 * on to the original instance.
 */
object ActivityManagerHook {
    /** API 24-25 keep the singleton in ActivityManagerNative.gDefault. */
    fun findSingleton(singletonClass: Class<*>): Any? = try {
        Class.forName("android.app.ActivityManagerNative").getDeclaredField("gDefault")
            .apply { isAccessible = true }.get(null)?.takeIf { singletonClass.isInstance(it) }
    } catch (e: Exception) {
        null
    }

    class Handler(private val original: Any) : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? = try {
            method.invoke(original, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
