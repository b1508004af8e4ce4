package com.syretor.android.framework.thread

/**
 * A daemon thread for one piece of background start-up work.
 */
class Worker(task: Runnable) : Thread(task, "syretor-worker") {
    init {
        isDaemon = true
    }
}
