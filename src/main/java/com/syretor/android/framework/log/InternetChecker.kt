package com.syretor.android.framework.log

import app.crash.log.AppLog
import app.crash.thread.ui.MainThreadPoster
import com.syretor.android.framework.guard.ServiceGuard

/**
 * Tells whether the main thread answered the last tick it was sent.
 */
class InternetChecker {
    @Volatile
    var answered = true
        private set

    fun sendTick() {
        answered = false
        MainThreadPoster.post { answered = true }
    }

    companion object {
        val instance = InternetChecker()
    }
}

/**
 * The main-thread block watchdog: every [threshold] ms it checks that the main thread answered the
 * previous tick, logs a warning when it did not, and sends the next one. It runs while
 * [ServiceGuard.shared] is running.
 */
class InternetCheckTask(private val checker: InternetChecker, private val threshold: Int) : Runnable {
    override fun run() {
        val guard = ServiceGuard.shared
        guard.running.set(true)
        while (guard.running.get()) {
            checker.sendTick()
            synchronized(guard) {
                (guard as Object).wait(threshold.toLong())
            }
            if (guard.running.get() && !checker.answered) {
                AppLog.w("BlockMonitor", "main thread blocked for more than $threshold ms")
            }
        }
    }
}
