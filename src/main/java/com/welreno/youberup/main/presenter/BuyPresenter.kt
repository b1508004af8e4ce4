/*
 * Switches a progress view between three buy sub-tabs in response to app-wide actions. onCreate
 * subscribes to the view, sub and like actions, and onReceive maps each one to a BuyTabSelector
 * (0, 1, 2) that eventCallback runs against the view. Any other action is ignored.
 */
package com.welreno.youberup.main.presenter

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.coin.view.ProgressView
import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter

class BuyPresenter : SyretorFragmentBasePresenter<ProgressView>() {
    /**
     * Unregisters exactly the three actions onCreate registers. Keep both lists in step.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        unregisterAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_VIEW")
        unregisterAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_SUB")
        unregisterAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_LIKE")
    }

    /**
     * MainPresenter and TelriTraPresenter register these same three actions, so one send can reach
     * several presenters.
     */
    override fun onCreate(owner: LifecycleOwner) {
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_VIEW")
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_SUB")
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_LIKE")
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_VIEW" -> {
                eventCallback { BuyTabSelector.VIEW_TAB(this) }
            }
            "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_SUB" -> {
                // For example, ACTION_GOTO_TAB_BUY_SUB runs SUB_TAB, which calls setProgress(1) on
                // the view.
                eventCallback { BuyTabSelector.SUB_TAB(this) }
            }
            "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_LIKE" -> {
                eventCallback { BuyTabSelector.LIKE_TAB(this) }
            }
        }
    }
}
