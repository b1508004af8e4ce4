/*
 * Deprecated MVP base over SyretorAliasActivity that supplies its own LifecycleRegistry and drives
 * it by hand from each callback, so the presenter receives lifecycle events. The presenter is
 * created and hosted exactly as in the other MVP bases. Forward events (create, start, resume) are
 * sent after the matching super call, and backward ones (pause, stop, destroy) are sent before it.
 */
package com.syretor.android.framework.uix.activity

import android.os.Bundle

import app.crash.log.AppLog
import app.framework.android.common.mvp.PresenterFactory
import app.lib.mvp.core.view.PresenterHost

import com.syretor.android.framework.uix.BasePresenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

@Suppress("UNCHECKED_CAST")
@Deprecated("Use <activity-alias> or subclass Activity directly.")
open class SyretorMVPAliasActivity<T : SyretorActivityBasePresenter<*>> :
    SyretorAliasActivity(), LifecycleOwner {
    /**
     * Owned by this activity and exposed through the lifecycle property. Events reach observers
     * only through the handleLifecycleEvent calls below.
     */
    val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Built during construction. It throws IllegalArgumentException when no presenter type
     * argument can be found.
     */
    val presenter: T =
        PresenterFactory.findTypeArgument(javaClass, BasePresenter::class.java)?.run {
            (getConstructor().newInstance() as BasePresenter<*>).also {
                this@SyretorMVPAliasActivity.let { c ->
                    if (c is PresenterHost) {
                        it.host = c
                    } else {
                        AppLog.logger.warn(
                            StringBuilder("Note: ").append(c.javaClass.simpleName).append(" not implement [")
                                .append(PresenterHost::class.java.simpleName)
                                .append("] interface.")
                                .toString()
                        )
                    }
                }
            } as T
        } ?: throw IllegalArgumentException("Not found Presenter")

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is added before ON_CREATE is sent, so the presenter receives that first
        // event.
        lifecycleRegistry.addObserver(presenter)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onDestroy() {
        // ON_DESTROY is dispatched while the activity is still intact, before super.onDestroy.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
        // destroy runs last, after observers have seen ON_DESTROY.
        presenter.destroy()
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }
}
