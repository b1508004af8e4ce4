/*
 * Builds the fragment's presenter during construction, by reflection, from the presenter type
 * argument. It links the presenter to the fragment as host when the fragment implements
 * PresenterHost, and adds it as a lifecycle observer. onDestroy tears down mPresenter and the
 * fragment's coroutine scope before the superclass, then releases the created presenter.
 */
package app.fragment

import app.framework.android.common.mvp.PresenterFactory
import app.lib.mvp.core.view.PresenterHost
import com.syretor.android.framework.uix.BasePresenter
import com.syretor.android.framework.uix.fragment.SyretorFragment
import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter
import kotlinx.coroutines.cancel
import app.crash.log.AppLog

/**
 * 此类自动管理了绑定的 Presenter 是否已注册的相关方法调用。
 */
open class BasePresenterFragment<T : SyretorFragmentBasePresenter<*>> : SyretorFragment() {

    val presenter2: T

    /** The presenter named by the type argument, as subclasses read it. */
    val presenter: T
        get() = presenter2

    init {
        val presenterClazz = PresenterFactory.findTypeArgument(javaClass, BasePresenter::class.java)
        // Throws IllegalArgumentException when no BasePresenter type argument can be found for
        // this class.
        requireNotNull(presenterClazz) { "Not found Presenter" }
        // Needs a public no-argument constructor on the presenter class, otherwise
        // NoSuchMethodException is thrown.
        @Suppress("UNCHECKED_CAST") val p = presenterClazz.getConstructor()
            .newInstance() as BasePresenter<*>
        if (this is PresenterHost) {
            p.host = this
        } else AppLog.warn("Note: " + this.javaClass.simpleName + " not implement [" + PresenterHost::class.java.simpleName + "] interface.")
        presenter2 = p as T
        @Suppress("LeakingThis") lifecycle.addObserver(p)
    }

    override fun onDestroy() {
        mPresenter.removeAction("com.syretor.android.message.event.ACTION_SYS_LANGUAGE_CHANGED")
        mPresenter.release()
        try {
            cancel()
        } catch (e: IllegalStateException) {
            // The scope has no job and can't be cancelled.
        }
        super.onDestroy()
        // The created presenter is released only after super.onDestroy has returned.
        presenter2.release()
    }
}
