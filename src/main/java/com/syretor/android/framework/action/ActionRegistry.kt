package com.syretor.android.framework.action

import java.util.concurrent.ConcurrentHashMap

/**
 * The cache of message actions the app has looked up; cleared when the application terminates.
 */
object ActionRegistry {
    val cache: MutableMap<String, String> = ConcurrentHashMap()
}
