/*
 * Drives the main shop screen from app-wide actions. onCreate clears web cookies when no YouTube
 * account is stored, registers ten actions, forces TaskManager to initialise and starts coin-list
 * observation with CashProductSorter. onReceive turns tab actions into MainTabSelector calls on
 * the view and account or coin changes into success or failure feedback. A reward query becomes a
 * task fetch for the current user.
 */
package com.welreno.youberup.main.presenter

import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import androidx.lifecycle.LifecycleOwner
import app.base.NoOpCallback
import app.base.ResultCallback
import app.coin.CashProductSorter
import app.coin.TaskManager
import app.presenter.event.PurchaseResultAction
import app.coin.view.ShopView
import app.config.MainConfig
import app.analytics.AppCore
import app.state.SharedState
import com.syretor.android.framework.uix.activity.SyretorActivityBasePresenter

class MainPresenter : SyretorActivityBasePresenter<ShopView>() {

    /**
     * Keep this list identical to the ten actions registered in onCreate.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        unregisterAction("com.syretor.android.message.event.ACTION_GOTO_TAB_TASK")
        unregisterAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY")
        unregisterAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_VIEW")
        unregisterAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_SUB")
        unregisterAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_LIKE")
        unregisterAction("com.syretor.android.message.event.ACTION_GOTO_TAB_STORE")
        unregisterAction("com.syretor.android.message.event.ACTION_GOTO_TAB_ORDER")
        unregisterAction("com.syretor.android.message.event.ACTION_YOUTUBE_ACCOUNT_CHANGE")
        unregisterAction("com.syretor.android.message.event.ACTION_ACTION_COINS_CHANGED")
        unregisterAction("com.syretor.android.message.event.ACTION_ACTION_QUERY_REWARD")
    }

    override fun onCreate(owner: LifecycleOwner) {
        // delete cookie
        if (MainConfig.getInstance().youtubeAccount.isEmpty()) {
            // With no saved account, cookies left from an earlier web login are removed so the
            // login page starts signed out; null means no completion callback is wanted.
            CookieManager.getInstance().removeAllCookies(null)
        }
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_TASK")
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY")
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_VIEW")
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_SUB")
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_LIKE")
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_STORE")
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_ORDER")
        registerAction("com.syretor.android.message.event.ACTION_YOUTUBE_ACCOUNT_CHANGE")
        registerAction("com.syretor.android.message.event.ACTION_ACTION_COINS_CHANGED")
        registerAction("com.syretor.android.message.event.ACTION_ACTION_QUERY_REWARD")
        // references the TaskManager object so that it is initialized
        TaskManager.instance
        AppCore.getService().getCoinRepository()
            .observeLists(CashProductSorter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Each case hands a MainTabSelector to eventCallback, which runs it against the view; an
        // action with no case falls through and nothing happens.
        when (intent.action) {
            // 到任务页面
            "com.syretor.android.message.event.ACTION_GOTO_TAB_TASK" -> {
                eventCallback { MainTabSelector.TASK_TAB(this) }
            }
            // 到购买页面
            "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY",
            "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_VIEW",
            "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_SUB",
            "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_LIKE" -> {
                // All four buy actions select the same top-level buy tab; the last three also
                // reach BuyPresenter, which picks the sub-tab.
                eventCallback { MainTabSelector.BUY_TAB(this) }
            }
            // 到商店页面
            "com.syretor.android.message.event.ACTION_GOTO_TAB_STORE" -> {
                eventCallback { MainTabSelector.STORE_TAB(this) }
            }
            // 到订单页面
            "com.syretor.android.message.event.ACTION_GOTO_TAB_ORDER" -> {
                eventCallback { MainTabSelector.ORDER_TAB(this) }
            }

            "com.syretor.android.message.event.ACTION_YOUTUBE_ACCOUNT_CHANGE" -> {
                // An account change calls showSuccess on the view (selector index 4) instead of
                // switching tabs.
                eventCallback { MainTabSelector.ACCOUNT_CHANGE_TAB(this) }
            }
            "com.syretor.android.message.event.ACTION_ACTION_QUERY_REWARD" -> {
                // Without a current user the reward query is dropped, and onReceive returns before
                // any fetch.
                val user = SharedState.current ?: return
                AppCore.getService().getAccountRepository().fetchTasks(
                    user,
                    ResultCallback(
                        PurchaseResultAction(this), NoOpCallback
                    )
                )
            }
            "com.syretor.android.message.event.ACTION_ACTION_COINS_CHANGED" -> {
                // A coin change maps to COINS_TAB, which calls showFailure on the view.
                eventCallback { MainTabSelector.COINS_TAB(this) }
            }
        }
    }
}
