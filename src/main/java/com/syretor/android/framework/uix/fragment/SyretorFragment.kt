/*
 * Provides a base fragment that ties a main-thread coroutine scope and a presenter to the fragment
 * lifecycle, and reapplies the locale when a language-change broadcast arrives. onCreate registers
 * that action on mPresenter, whose onReceive updates the locale and calls onLocaleChanged for
 * subclasses to override. onDestroy unregisters the action, releases the presenter and cancels the
 * scope. runWhenActive runs an action only while the fragment is still attached, going through the
 * presenter's handler when called off the main thread.
 */
package com.syretor.android.framework.uix.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper

import com.syretor.android.framework.locale.LocaleChangeListener
import com.syretor.android.framework.locale.LocaleUtils
import app.lib.mvp.core.view.PresenterHost

import com.syretor.android.framework.uix.BasePresenter

import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import androidx.fragment.app.Fragment

/**
 * 处理了资源释放
 */
open class SyretorFragment : Fragment(), LocaleChangeListener, CoroutineScope {

    /**
     * Backs coroutineContext and is cancelled in onDestroy.
     */
    val coroutineScope = MainScope()
    
    companion object {

        @JvmField
        val FLAGS = 0
    }

    /**
     * 统一主线程任务执行入口 已包含FragmentActive检查
     *
     * @param action 任务
     */
    fun runWhenActive(action: () -> Unit) {
        // The check runs when the action executes, not when it is queued, so a posted action is
        // dropped if the fragment was removed meanwhile. A null activity also fails the check,
        // because null == false is false.
        val actionWhenInactive = {
            if (!isRemoving && !isDetached && activity?.isFinishing == false) {
                action()
            }
        }
        val runnable = Runnable(actionWhenInactive)
        // On the main thread the action runs synchronously, inside the caller's frame.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            // Post to the presenter's handler when called off the main thread
            mPresenter.handler?.let { it.post(runnable) }
        }
    }

    /**
     * 常用接口实现
     */
    val mPresenter: BasePresenter<PresenterHost> = object : BasePresenter<PresenterHost>() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.syretor.android.message.event.ACTION_SYS_LANGUAGE_CHANGED" -> {
                    // A fragment with no context ignores the broadcast.
                    val fragmentContext = this@SyretorFragment.context ?: return
                    val newLocale = LocaleUtils.getLocale(fragmentContext)
                    // 更新语言设置
                    if (newLocale != null) {
                        LocaleUtils.setLocale(fragmentContext, newLocale)
                        LocaleUtils.updateLocale(fragmentContext, newLocale)
                        this@SyretorFragment.onLocaleChanged(newLocale)
                    }
                }
            }
        }
    }

    /**
     * Defaults to doing nothing, so a subclass overrides it only if it must refresh its views.
     */
    override fun onLocaleChanged(newLocale: Locale) {}

    /**
     * Fragment生命周期-初始化
     *                  savedInstanceState       恢复数据时的Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregisterAction call in onDestroy.
        mPresenter.registerAction("com.syretor.android.message.event.ACTION_SYS_LANGUAGE_CHANGED")
    }

    /**
     * Fragment生命周期-销毁
     */
    override fun onDestroy() {
        mPresenter.unregisterAction("com.syretor.android.message.event.ACTION_SYS_LANGUAGE_CHANGED")
        mPresenter.release()
        // cancel() is the CoroutineScope extension on this fragment; it reaches coroutineScope's
        // job through coroutineContext, and an IllegalStateException, thrown when no Job is
        // present, is swallowed.
        try {
            cancel()
        } catch (ignored: IllegalStateException) {
        }
        super.onDestroy()
    }

    /**
     * Delegating here makes coroutines launched from a subclass run on the main dispatcher and be
     * cancelled in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

}
