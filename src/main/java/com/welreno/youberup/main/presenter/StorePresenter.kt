/*
 * Submits a completed purchase to the task repository, then acts on the outcome: it updates the
 * stored purchase row, logs analytics and notifies the buy view. commitPurchase needs a current
 * login from SharedState; without one it reports an error to the view and stops. On success the
 * row is marked committed before account reporting and the two analytics helpers run, and the view
 * gets a SelectVideoAction. On failure the view gets a ShowVideoDetailAction carrying the error.
 */
package com.welreno.youberup.main.presenter

import app.base.CompleteCallback as VoidResultCallback
import app.state.SharedState
import app.analytics.Analytics
import app.analytics.AppCore
import app.billing.db.PurchaseHistory
import app.cache.db.Product
import app.config.MainConfig
import app.presenter.event.SelectVideoAction
import app.presenter.event.ShowVideoDetailAction
import app.coin.view.BuyView
import app.share.AccountInfoReporter
import app.crash.log.AppLog
import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter
import com.welreno.youberup.base.work.db.AppDatabase
import androidx.lifecycle.LifecycleOwner
import common.json.JsonUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StorePresenter : SyretorFragmentBasePresenter<BuyView>() {
    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    fun commitPurchase(product: Product?, purchaseHistory: PurchaseHistory) {
        val loginInfo = SharedState.current
        if (loginInfo == null) {
            eventCallback {
                showBuyResult(
                    purchaseHistory,
                    "",
                    "loginInfo is null"
                )
            }
            return
        }
        AppLog.logger.debug(
            "zx-RecordPresenter",
            StringBuilder("commitDataToServer ,product=")
                .append(JsonUtil.toJson(product))
                .append(",\npurchaseHistory=")
                .append(JsonUtil.toJson(purchaseHistory))
                .toString()
        )
        // The first lambda is the success path, and the second receives the error type and
        // message.
        AppCore.getService().taskRepository.submitTask(loginInfo, purchaseHistory, VoidResultCallback({
            updatePurchaseRecord(product, purchaseHistory)
            AccountInfoReporter.reportAccount()
            logPaidDuration(this@StorePresenter)
            logPaidCount(this@StorePresenter)
            eventCallback(block = SelectVideoAction(purchaseHistory))
        }, { errorType: String, errorMsg: String ->
            AppLog.logger.debug(
                "zx-RecordPresenter",
                StringBuilder("commitDataToServer error ")
                    .append(errorType)
                    .append(" ,product=")
                    .append(product?.productId)
                    .toString()
            )
            // Only these two error types still mark the local purchase row as consumed,
            // acknowledged and committed; other errors leave it unchanged.
            if ("bad_gp_order" == errorType
                || "bad_product" == errorType
            ) {
                updatePurchaseRecord(product, purchaseHistory);
            }
            eventCallback(block = ShowVideoDetailAction(purchaseHistory, errorType, errorMsg))
        }))
    }

    companion object {
        fun logPaidCount(presenter: StorePresenter) {
            val list: List<PurchaseHistory>? = AppDatabase.getInstance()
                .purchaseHistoryDao().getAllTasks()
            // Nothing is logged for a null or empty result; three rows give the event user_paid_3.
            if (!list.isNullOrEmpty()) {
                "user_paid_${list.size}".also {
                    Analytics.instance.event(it)
                }
            }
        }

        fun updatePurchaseRecord(product: Product?, purchase: PurchaseHistory) {
            val loginInfo = SharedState.current
            val account = loginInfo?.title ?: ""
            val db: AppDatabase = AppDatabase.getInstance()
            // Rows are matched by orderId; with no matching row nothing is written.
            val history = db.purchaseHistoryDao().get(purchase.orderId)
            if (history != null) {
                // A null product keeps the row's existing pId and startTime.
                if (product != null) {
                    history.pId = product.productId
                    history.startTime = product.startTime
                }
                val time = System.currentTimeMillis()
                // The date is formatted as yyyy-MM-dd in the device's default locale.
                history.purchaseDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                    Date(time)
                )
                history.email = account
                history.consumed = true
                history.acknowledged = true
                history.commitServer = true
                db.purchaseHistoryDao().update(history)
            }
        }

        fun logPaidDuration(presenter: StorePresenter) {
            // Both times are cut to whole seconds before subtracting; if the stored start time is
            // the default 0, the result is the current epoch seconds and falls into the first
            // branch.
            val duration: Long =
                (System.currentTimeMillis() / 1000) - (MainConfig.getInstance()
                    .getLong("app_start_time", 0) / 1000);

            // Example: 3 days is 259200 s, which is below 604800 but above 86400, so
            // user_paid_7day is logged.
            if (duration > 2592000L) { // 30天
                Analytics.instance.event("user_paid_over_30day");
            } else if (duration > 604800L) { // 7天
                Analytics.instance.event("user_paid_30day");
            } else if (duration > 3600 * 24L) { // 1天
                Analytics.instance.event("user_paid_7day");
            } else {
                Analytics.instance.event("user_paid_1day");
            }
        }
    }
}
