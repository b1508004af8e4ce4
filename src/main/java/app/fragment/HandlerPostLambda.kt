package app.fragment

import android.os.Handler

/**
 * Posts the runnable to the given handler.
 */
internal class HandlerPostLambda(private val runnable: Runnable) : (Handler) -> Unit {
    override fun invoke(handler: Handler) {
        // Only queues the runnable. It runs later on the handler's thread.
        handler.post(runnable)
    }
}
