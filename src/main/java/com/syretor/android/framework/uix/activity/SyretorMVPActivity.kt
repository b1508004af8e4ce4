/*
 * Activity base that, while the object is being constructed, finds its presenter class from the
 * generic type argument through PresenterFactory and creates it with the no-argument constructor.
 * If this activity implements PresenterHost it becomes the presenter's host; otherwise only a
 * warning is logged. The presenter observes the lifecycle from onCreate and is destroyed after
 * super.onDestroy returns.
 */
package com.syretor.android.framework.uix.activity

import android.os.Bundle

import app.crash.log.AppLog
import app.framework.android.common.mvp.PresenterFactory
import app.lib.mvp.core.view.PresenterHost

import com.syretor.android.framework.uix.BasePresenter

@Suppress("UNCHECKED_CAST")
open class SyretorMVPActivity<T : SyretorActivityBasePresenter<*>> :
    SyretorActivity() {
    /**
     * Runs in the field initializer, before attachBaseContext or onCreate. A missing type argument
     * throws IllegalArgumentException, and reflection failures propagate.
     */
    val presenter: T =
        PresenterFactory.findTypeArgument(javaClass, BasePresenter::class.java)?.run {
            (getConstructor().newInstance() as BasePresenter<*>).also {
                this@SyretorMVPActivity.let { c ->
                    if (c is PresenterHost) {
                        it.host = c
                    } else {
                        AppLog.logger.warn(
                            StringBuilder("Note: ").append(c.javaClass.simpleName).append(
                                " not implement [",
                            ).append(
                                PresenterHost::class.java.simpleName,
                            ).append(
                                "] interface.",
                            ).toString(),
                        )
                    }
                }
            } as T
        } ?: run {
            throw IllegalArgumentException("Not found Presenter")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate, the presenter receives lifecycle events from this point
        // on.
        lifecycle.addObserver(presenter)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
