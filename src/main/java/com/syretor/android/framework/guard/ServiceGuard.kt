package com.syretor.android.framework.guard

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the framework's background watchdog running; [release] wakes it so that it can see
 * [running] turned off and end.
 */
class ServiceGuard {
    val running = AtomicBoolean(false)

    fun release() {
        synchronized(this) {
            (this as Object).notifyAll()
        }
    }

    companion object {
        val shared = ServiceGuard()
    }
}
