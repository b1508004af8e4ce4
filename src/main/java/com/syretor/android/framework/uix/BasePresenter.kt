package com.syretor.android.framework.uix

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import app.lib.mvp.core.view.PresenterHost
import com.syretor.android.framework.message.SyretorMessageManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Presenter base: observes its screen's lifecycle, receives the message-bus actions it registers
 * in [onReceive], and runs view work on its host [V] on the main thread.
 */
abstract class BasePresenter<V> : DefaultLifecycleObserver {

    /** The screen this presenter reports to; set by the MVP bases, cleared by [destroy]. */
    var host: PresenterHost? = null

    /** Main-thread handler; null once released. */
    var handler: Handler? = Handler(Looper.getMainLooper())
        private set

    private val actions = CopyOnWriteArraySet<String>()
    private val receiver: (Context, Intent) -> Unit = ::onReceive

    open fun onReceive(context: Context, intent: Intent) {}

    /** Delivers [action] from the message bus to [onReceive]; a second call adds nothing. */
    fun registerAction(action: String) {
        if (actions.add(action)) SyretorMessageManager.addCallback(action, receiver)
    }

    fun addAction(action: String) = registerAction(action)

    fun unregisterAction(action: String) {
        if (actions.remove(action)) SyretorMessageManager.removeCallback(action, receiver)
    }

    fun removeAction(action: String) = unregisterAction(action)

    /** Stops every registered action and drops pending view work. */
    open fun release() {
        actions.forEach { unregisterAction(it) }
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /** Called when the screen is destroyed: released and detached from its host. */
    open fun destroy() {
        release()
        host = null
    }

    /** Runs [block] on the host on the main thread; see [execute]. */
    fun eventCallback(block: V.() -> Unit) = execute(block)

    /**
     * Runs [block] with the host. With [onMainThread] it runs at once on the main thread and is
     * posted from other threads; otherwise it runs on the calling thread. No host, no call.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(block: (V) -> Unit, onMainThread: Boolean = true) {
        val view = host as? V ?: return
        if (!onMainThread || Looper.myLooper() == Looper.getMainLooper()) {
            block(view)
        } else {
            handler?.post { (host as? V)?.let(block) }
        }
    }

    fun withView(action: (V) -> Unit) = execute(action)

    fun runOnView(action: (V) -> Unit) = execute(action)
}
