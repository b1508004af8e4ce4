/*
 * Runs the store screen: it shows products, drives in-app billing for the tapped product and hands
 * finished purchases to the presenter for server submission. Product lists arrive through
 * onChanged from TaskManager and replace the adapter rows, and a tap in onItemClick records
 * selectedProduct and starts the purchase flow on Services.repository. Billing callbacks then set
 * lastPurchase, update the locally stored PurchaseHistory on acknowledge and commit through the
 * presenter on consume. The presenter's outcomes come back as showBuyResult and showBuyFailed,
 * which dismiss the shared progressDialog and show dialogs. The billing connection must be
 * initialized in onViewCreated before a tap can buy, because billingReady only turns true in
 * onSetupFinished.
 */
package app.telritra

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppCore
import app.analytics.Analytics
import app.analytics.Services
import app.base.ResultCallback
import app.base.TopBarFragment
import app.base.CompleteCallback as VoidResultCallback
import app.billing.db.PurchaseHistory
import app.billing.listener.BillingCallback
import app.billing.listener.BillingError
import app.billing.listener.PurchaseListener
import app.cache.db.Product
import app.coin.RegistrationAction
import app.coin.SetEntryRemover
import app.coin.TaskManager
import app.coin.view.BuyView
import app.crash.log.AppLog
import app.crash.network.NetworkChecker
import app.crash.thread.ui.MainThreadPoster
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.presenter.event.LongValueIgnoreAction
import app.presenter.event.PaymentCheckErrorLogger
import app.presenter.event.StoreCommitErrorAction
import app.presenter.event.StoreCommitSuccessAction
import app.product.adapter.ProductCashAdapter
import app.state.SharedState
import app.task.model.TaskProgress
import billing.BillingClient
import com.welreno.youberup.R
import com.welreno.youberup.base.work.db.AppDatabase
import com.welreno.youberup.databinding.StoreFragmentBinding
import com.welreno.youberup.main.presenter.StorePresenter
import common.json.JsonUtil
import unnamed.DismissOrNoopLambda

/**
 * Store screen: lists products from TaskManager, runs Play billing through
 * Services.repository with itself as the callback, and sends finished purchases to the server
 * through the presenter.
 */
class StoreFragment : TopBarFragment<StoreFragmentBinding, StorePresenter>(), BuyView,
    TaskManager.Listener, ProductCashAdapter.CashItemClickListener, BillingCallback,
    PurchaseListener {
    /**
     * Set in onAttach before super runs, and used for the adapter, dialogs and toasts; reading it
     * before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * Created in onCreateView; onPause, onResume, onChanged and the click and result handlers all
     * assume it is already set.
     */
    lateinit var adapter: ProductCashAdapter
    /**
     * One loading dialog shared across the purchase flow: onItemClick and the consume retry create
     * it only when null, onActivityResult always assigns a new one, and failure and result
     * handlers dismiss whichever instance is stored.
     */
    var progressDialog: LoadingDialog? = null
    /**
     * Only onSetupFinished sets this to true and onSetupFailed resets it; onItemClick refuses to
     * buy while it is false.
     */
    var billingReady = false
    /**
     * Set on each item tap and kept afterwards, so acknowledge, consume, retry-commit and
     * showBuyFailed all refer to the most recently tapped product.
     */
    var selectedProduct: Product? = null

    /**
     * Holds the latest record from the update, acknowledge or consume callbacks, so a consume
     * error with code 8 can recommit it.
     */
    var lastPurchase: PurchaseHistory? = null

    override fun onAttach(context: Context) {
        this.mContext = context
        super.onAttach(context)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Orientation 1 is LinearLayoutManager's vertical layout, not reversed.
        binding!!.recyclerView.setLayoutManager(LinearLayoutManager(mContext, 1, false))
        adapter = ProductCashAdapter(mContext)
        // The listener is set before the adapter is attached, so every row tap reaches
        // onItemClick.
        adapter.listener = this
        binding!!.recyclerView.setAdapter(adapter)
        return view
    }

    override fun onPause() {
        super.onPause()
        // The row animation flag is toggled off while paused and on in onResume;
        // notifyDataSetChanged rebinds visible rows so they pick up the flag.
        adapter.animationEnabled = false
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        adapter.animationEnabled = true
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 在主线程移除列表监听
        MainThreadPoster.instance.post(SetEntryRemover(this))
        // Closes the billing connection opened in onViewCreated; the listener removal above is
        // posted to the main thread, matching how it was registered.
        Services.repository.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Opens billing with this fragment as the callback, so onSetupFinished or onSetupFailed
        // decides billingReady.
        Services.repository.initialize(mContext, this)
        // 在主线程注册列表监听
        MainThreadPoster.instance.post(RegistrationAction(this))
        // 重新提交本地保存的购买记录
        val loginInfo = SharedState.current
        // Resubmission runs only for a logged-in user, and each record from the DAO is submitted
        // separately with its own success and error actions bound to the presenter and that
        // record. It runs on every view creation, so a record is sent again each time for as long
        // as the DAO still returns it.
        if (loginInfo != null) {
            for (purchaseHistory in AppDatabase.getInstance().purchaseHistoryDao().getAllTasks()) {
                AppLog.instance.d(
                    "zx-RecordPresenter",
                    "purchaseHistory: " + JsonUtil.toJson(purchaseHistory)
                )
                AppCore.getService().taskRepository.submitTask(
                    loginInfo,
                    purchaseHistory,
                    VoidResultCallback(
                        StoreCommitSuccessAction(presenter, purchaseHistory),
                        StoreCommitErrorAction(presenter, purchaseHistory)
                    )
                )
            }
        }
    }

    /**
     * 接收支付结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result where both requestCode and resultCode equal 1001 is handled; a null
        // intent, no current user or an empty orderId returns before any dialog is shown.
        if (requestCode == 1001
            && resultCode == 1001
        ) {
            if (null == data) {
                return
            }
            val user: TaskProgress = SharedState.current ?: return
            // A missing extra becomes an empty string, so the single isEmpty check covers both the
            // absent and the blank case.
            val orderId: String = data.getStringExtra("orderId") ?: ""
            if (orderId.isEmpty()) {
                return
            }
            // Defaults to 0 when absent and is only logged.
            val promoteSaleType: Int = data.getIntExtra("promoteSaleType", 0)
            // A new dialog goes into the shared field, so the dismiss calls in the callbacks below
            // and in other handlers target this instance.
            progressDialog = LoadingDialog(mContext)
            (progressDialog as LoadingDialog).show()
            AppLog.instance.d(
                "zx-RecordPresenter",
                "paymentCheck orderId: $orderId, promoteSaleType: $promoteSaleType"
            )
            // Both callbacks dismiss the loading dialog first; the success count is then wrapped
            // in LongValueIgnoreAction and the error type and message in PaymentCheckErrorLogger.
            AppCore.getService().taskRepository.bindAccount(
                user,
                orderId,
                true,
                ResultCallback({ count: Long -> progressDialog?.dismiss(); LongValueIgnoreAction(count) },
                    { type, msg -> progressDialog?.dismiss(); PaymentCheckErrorLogger(type, msg) })
            )
        }
    }


    //region: 支付SDK回调

    override fun onQuerySkuSuccess() {
        AppLog.instance.d("zx-StoreFragment", "onQuerySkuSuccess")
    }

    /**
     * 初始化成功
     */
    override fun onSetupFinished() {
        AppLog.instance.d("zx-StoreFragment", "onBillingServiceInitSuccess")
        billingReady = true
    }

    /**
     * 初始化失败
     */
    override fun onSetupFailed(
        errorType: BillingError,
        errorCode: Int,
        message: String
    ) {
        AppLog.instance.d(
            "zx-StoreFragment",
            "onBillingServiceInitError errorType=" + errorType + ",errorCode=" + errorCode + ",message=" + message
        )
        // Resetting the flag makes a later tap show the init-error toast instead of launching a
        // purchase.
        billingReady = false
    }

    /**
     * 购买成功回调
     */
    override fun onPurchaseUpdated(purchaseHistory: PurchaseHistory) {
        AppLog.instance.d(
            "zx-StoreFragment",
            "onPurchaseSuccess," + JsonUtil.toJson(purchaseHistory)
        )
        // Kept so the consume-error path can recommit this purchase.
        lastPurchase = purchaseHistory
    }

    /**
     * 购买失败回调，包括confirm和consume的失败
     */
    override fun onPurchaseFailed(
        errorType: BillingError,
        errorCode: Int,
        message: String
    ) {
        AppLog.instance.d(
            "zx-StoreFragment",
            "onBillingPurchaseError errorType=$errorType,errorCode=$errorCode,message=$message"
        )
        runWhenActive {
            // Branches go in order: QUERY_ERROR, ACKNOWLEDGE_ERROR, CONSUME_ERROR, then any other
            // type; each branch that reacts dismisses the progress dialog first.
            if (errorType === BillingError.QUERY_ERROR) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }

                // 没有获取价格的消息
                Analytics.instance.event("store_gp_buy_failed_others")
                val error: String = getString(R.string.gp_product_error)
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show()
            } else if (errorType === BillingError.ACKNOWLEDGE_ERROR) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                // For acknowledge errors, code 2 offers the retry dialog with source 1; any other
                // code logs an analytics event and shows a toast.
                if (errorCode == 2) {
                    showRetryDialog(1)
                } else {
                    Analytics.instance.event("store_gp_buy_failed_order")
                    val error: String = getString(R.string.dialog_msg_buy_error)
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show()
                }
            } else if (errorType === BillingError.CONSUME_ERROR) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                if (errorCode == 2) {
                    showRetryDialog(2)
                } else if (errorCode == 8 && null != lastPurchase) {
                    if (progressDialog == null) {
                        progressDialog = LoadingDialog(mContext)
                    }
                    progressDialog?.show()
                    presenter.commitPurchase(selectedProduct, lastPurchase!!)
                } else {
                    Analytics.instance.event("store_gp_buy_failed_order")
                    val error: String = getString(R.string.dialog_msg_buy_error)
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show()
                }
            } else if (BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED != errorCode) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                Analytics.instance.event("store_gp_buy_failed_order")
                val error: String = getString(R.string.dialog_msg_buy_error)
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * from is 1 when called from the acknowledge branch and 2 from the consume branch; it is
     * passed with this fragment to PurchaseAction. The dialog cannot be dismissed, so the user
     * must choose resend or cancel.
     */
    private fun showRetryDialog(from: Int) {
        // 订单重发逻辑
        val dialog = MessageDialog(mContext)
        dialog.setTitleText(R.string.dialog_title)
        dialog.setMessage(R.string.dialog_msg_buy_error)
        dialog.dismissible = false
        dialog.setRightButton(
            R.string.resend,
            PurchaseAction(this, from)
        )
        dialog.setLeftButton(R.string.cancel, LogOrderFailedAction)
        dialog.show()
    }

    /**
     * 支付确认回调
     */
    override fun onPurchaseAcknowledged(purchaseHistory: PurchaseHistory) {
        AppLog.instance.d(
            "zx-StoreFragment",
            "onAcknowledgeSuccess," + JsonUtil.toJson(purchaseHistory)
        )
        lastPurchase = purchaseHistory
        // 更新本地保存的购买记录
        val product = selectedProduct
        // Looks up the stored record by orderId; if none exists, nothing is written. Product id
        // and start time are copied only when a product was tapped, while purchaseState is always
        // copied onto a found record.
        val saved = AppDatabase.getInstance().purchaseHistoryDao().get(purchaseHistory.orderId)
        if (saved != null) {
            if (product != null) {
                saved.pId = product.productId
                saved.startTime = product.startTime
            }
            saved.purchaseState = purchaseHistory.purchaseState
            AppDatabase.getInstance().purchaseHistoryDao().update(saved)
        }
    }

    /**
     * 支付消耗完成
     */
    override fun onPurchaseConsumed(purchaseHistory: PurchaseHistory) {
        AppLog.instance.d(
            "zx-StoreFragment",
            "onConsumeSuccess," + JsonUtil.toJson(purchaseHistory)
        )
        // Consume success is where the commit starts; selectedProduct is passed as it stands and
        // is null if no item was tapped in this fragment.
        lastPurchase = purchaseHistory
        Analytics.instance.event("store_gp_buy_success")
        presenter.commitPurchase(selectedProduct, purchaseHistory)
    }
    //endregion

    //region: Cache回调
    /**
     * 任务缓存数据回调
     */
    override fun onChanged() {
        runWhenActive {
            // Reads the current list from TaskManager on each notification instead of receiving it
            // as a parameter.
            val allList: ArrayList<Product> = TaskManager.finalProducts
            AppLog.instance.d(
                "zx-StoreFragment",
                "onProductsLoaded " + JsonUtil.toJson(allList)
            )

            // With an empty list the title becomes INVISIBLE (keeping its space), the store layout
            // GONE and the empty layout visible; adapter rows are left unchanged.
            if (allList.isEmpty()) {
                // 如果数据为空，则标题不显示
                mViewContainer.title.setVisibility(View.INVISIBLE)
                mViewContainer.storeLayout.setVisibility(View.GONE)
                mViewContainer.noContentLayout.setVisibility(View.VISIBLE)
            } else {
                // 隐藏无内容布局
                mViewContainer.noContentLayout.setVisibility(View.GONE)
                mViewContainer.title.setVisibility(View.VISIBLE)
                mViewContainer.storeLayout.setVisibility(View.VISIBLE)
                // Clearing before adding replaces the rows wholesale, so products missing from the
                // new list disappear.
                adapter.items.clear()
                if (allList.isNotEmpty()) {
                    adapter.items.addAll(allList)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
    //endregion

    //region: 点击购买任务事件
    override fun onItemClick(view: View, position: Int) {
        // Positions at or past the current item count are ignored, so a tap on a row that has
        // since been removed does nothing.
        if (position < adapter.items.size) {
            val analytics: Analytics = Analytics.instance
            analytics.event("store_place_order")
            val product: Product = adapter.items[position]
            selectedProduct = product
            AppLog.instance.d("zx-StoreFragment", "onItemClick product=" + product.gpProductId)
            // An empty gpProductId stops here with a toast and no billing call.
            if (product.gpProductId.length > 0) {
                val gpProductId: String = product.gpProductId
                // Checks run in order: billing ready, then network, then launch; e.g. with billing
                // set up but no connection, the user sees the network dialog and no purchase
                // starts.
                if (!billingReady) {
                    // 没有初始化成功
                    analytics.event("store_gp_buy_failed_others")
                    val error: String = getString(R.string.gp_billing_init_error)
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show()
                } else {
                    if (!NetworkChecker.isConnected()) {
                        analytics.event("store_gp_buy_failed_net")
                        val dialog = MessageDialog(mContext)
                        dialog.setTitleText(R.string.dialog_title)
                        dialog.setMessage(R.string.billing_network_exception)
                        dialog.setRightButton(R.string.dialog_ok, DismissDialogAction)
                        dialog.show()
                    } else {
                        if (null == progressDialog) {
                            progressDialog = LoadingDialog(mContext)
                        }
                        progressDialog?.show()
                        // activity!! throws if the fragment is no longer attached when the tap is
                        // handled.
                        Services.repository
                            .launchPurchaseFlow(activity!!, gpProductId, this)
                    }
                }
            } else {
                // 商品id为空，则表示后台没有配置
                val error: String = getString(R.string.gp_product_error)
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show()
            }
        }
    }
    //endregion

    //region: 订单提交失败
    /**
     * 订单提交失败回调
     */
    override fun showBuyResult(
        purchaseHistory: PurchaseHistory,
        errorType: String,
        errorMsg: String
    ) {
        runWhenActive {
            // The network_exception case gets a dialog that does not close on outside touches,
            // with a close button, a no-op cancel action, resend via ShowPurchaseAction for this
            // record, and contact via OpenUrlAction; any other errorType gets a plain dialog whose
            // OK button dismisses it.
            progressDialog?.dismiss()
            val analytics: Analytics = Analytics.instance
            analytics.event("store_gp_buy_failed_droporder")
            val dialog = MessageDialog(mContext)
            dialog.setTitleText(R.string.dialog_title)
            if (errorType == "network_exception") {
                analytics.event("store_gp_buy_failed_net")
                dialog.setMessage(R.string.billing_network_exception)
                dialog.setCanceledOnTouchOutside(false)
                dialog.showClose = true
                dialog.cancelAction = DismissOrNoopLambda.NOOP
                dialog.setRightButton(R.string.resend, ShowPurchaseAction(this, purchaseHistory))
                dialog.setLeftButton(R.string.contact_us, OpenUrlAction(this))
            } else {
                dialog.setMessage(R.string.dialog_msg_buy_error)
                dialog.setRightButton(R.string.dialog_ok, DismissOrNoopLambda.DISMISS)
            }
            dialog.show()
        }
    }
    //endregion

    //region: 购买成功
    override fun showBuyFailed(purchaseHistory: PurchaseHistory) {
        runWhenActive {
            // The dialog sends the user on through GoToBuyTabAction; afterwards the tapped
            // product's category picks the analytics event, and categories 1 and 2 also remove
            // that product from the list. For example, a category 2 product drops out of the rows,
            // while category 3 and others only log their event.
            progressDialog?.dismiss()
            val dialog = MessageDialog(mContext)
            dialog.setTitleText(R.string.order_return_title)
            dialog.setMessage(R.string.order_return_commit)
            dialog.setRightButton(R.string.buy_btn, GoToBuyTabAction)
            dialog.show()
            // Skipped entirely when no product was tapped or the list is already empty.
            if (null != selectedProduct && adapter.items.size > 0) {
                // 删除列表数据
                when (selectedProduct!!.productCategory) {
                    1 -> {
                        // 新手任务
                        Analytics.instance.event("store_first_bonus_buy_success")
                        adapter.items.contains(selectedProduct!!)
                        adapter.items.remove(selectedProduct!!)
                        adapter.notifyDataSetChanged()
                    }
                    2 -> {
                        // 普通付费任务
                        Analytics.instance.event("store_normal_buy_success")
                        adapter.items.contains(selectedProduct!!)
                        adapter.items.remove(selectedProduct!!)
                        adapter.notifyDataSetChanged()
                    }
                    3 -> Analytics.instance.event("store_promption_buy_success")
                    else -> Analytics.instance.event("store_item_buy_success")
                }
            }
        }
    }
    //endregion
}
