/*
 * Wraps the store's bound billing service behind BillingClient. startConnection binds the service;
 * each query, acknowledge and consume call runs its service request on a fixed thread pool through
 * executeAsync, and results reach listeners on the main thread through handler posts. An integer
 * state gates the public calls: 0 unconnected, 1 connecting and 3 closed are shown by the checks
 * and log text, and isReady also needs state 2 with a bound service and connection. Every async
 * task gets a timeout posted on the main handler, and await turns that into a blocking call for
 * launchBillingFlow and queryPurchases.
 */
package billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import com.android.billingclient.util.BillingHelper;
import com.android.vending.billing.IInAppBillingService;

/**
 * @apiNote 启动连接到Google PlayStore相关
 */
public class BillingClientImpl extends BillingClient {
    //主线程Handler
    public final Handler handler;
    //本次启动方式是否支持获取SKU详情信息
    public boolean productDetailsSupported;
    //广播
    public BillingBroadcastManager broadcastManager;
    //api客户端版本
    public final String version;
    //重连次数
    public int connectionAttempts;
    //是否关闭
    public boolean closed;
    //当前连接状态
    public int state;
    //服务监听
    public ServiceConnectionImpl serviceConnection;
    //App环境
    public Context applicationContext;
    //线程池
    public ExecutorService executor;
    //上下文环境
    public Context context;
    //支持订阅状态
    public boolean subscriptionsSupported;
    //订阅更新状态
    public boolean subscriptionUpdateSupported;
    //支持消费状态
    public boolean inAppSupported;
    //待处理购买状态
    public boolean enablePendingPurchases;
    //计费服务接口
    public IInAppBillingService service;
    //价格改变状态支持
    public boolean priceChangeSupported;
    //支持购买历史状态
    public boolean purchaseHistorySupported;

    /**
     * @param enablePendingPurchases 待处理购买状态
     * @param context ui上下文
     * @param listener 购买监听
     */
    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesResponseListener listener) {
        this.state = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.connectionAttempts = 0;
        String versionName = null;
        try {
            // Reads a version name from the named class by reflection; any failure, such as a
            // missing class or field, falls back to the fixed string. The value is sent as
            // "playBillingLibraryVersion" with every service request.
            versionName = (String) Class.forName("b.b.a.b.a").getField("VERSION_NAME").get(null);
        } catch (Exception e) {
            versionName = "3.0.1";
        }
        this.version = versionName;
        // Binding, package lookups and the broadcast receiver use the application context rather
        // than the one passed in, which ties them to the application rather than to a single
        // Activity.
        Context applicationContext = context.getApplicationContext();
        this.applicationContext = applicationContext;
        this.broadcastManager = new BillingBroadcastManager(applicationContext, listener);
        this.context = context;
        this.enablePendingPurchases = enablePendingPurchases;
    }

    @Override
    public boolean isReady() {
        // All three conditions are required; after onServiceDisconnected, for example, service is
        // null and state is 0, so this returns false.
        return (this.state != 2 || this.service == null || this.serviceConnection == null) ? false : true;
    }

    /**
     * Binds the store's billing service; the listener hears the outcome of the setup checks
     * (ConnectCallable) or BILLING_UNAVAILABLE when there is no service to bind.
     */
    @Override
    public void startConnection(ServiceListener listener) {
        // An already ready client answers OK at once and does not bind again.
        if (isReady()) {
            BillingHelper.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
            listener.onResult(BillingResults.OK);
            return;
        }
        // A second call while connecting is refused rather than binding twice, and a client closed
        // by endConnection cannot be restarted; both cases get DEVELOPER_ERROR.
        if (state == 1 || state == 3) {
            BillingHelper.logWarn("BillingClient", state == 1 ? "Client is already in the process of connecting to billing service." : "Client was already closed and can't be reused. Please create another instance.");
            listener.onResult(BillingResults.of(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Client is connecting or closed."));
            return;
        }
        // State becomes 1 before binding, so any further startConnection made before the outcome
        // is known is refused above.
        state = 1;
        broadcastManager.receiver.register();
        // The connection holds the listener; endConnection clears it under the connection's lock.
        serviceConnection = new ServiceConnectionImpl(listener, null);
        // The explicit package restricts the bind to the store's own service.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        intent.putExtra("playBillingLibraryVersion", version);
        // A true result only means binding has begun; the outcome arrives later in
        // onServiceConnected.
        if (applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            BillingHelper.logVerbose("BillingClient", "Service was bonded successfully.");
            return;
        }
        BillingHelper.logWarn("BillingClient", "Connection to Billing service is blocked.");
        // Resetting to 0 lets a later startConnection try again.
        state = 0;
        serviceConnection = null;
        listener.onResult(BillingResults.BILLING_UNAVAILABLE);
    }

    @Override
    public void endConnection() {
        // State 3 is set first, so isReady fails from here on and startConnection refuses reuse.
        state = 3;
        broadcastManager.unregister();
        if (serviceConnection != null) {
            // The listener is cleared under the same lock onServiceDisconnected takes, so once
            // this block ends no disconnect callback reaches it.
            synchronized (serviceConnection.lock) {
                serviceConnection.listener = null;
            }
            applicationContext.unbindService(serviceConnection);
            serviceConnection = null;
        }
        service = null;
        // shutdownNow interrupts running tasks; a task interrupted before it posts drops its
        // result in runOnMain.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public void querySkuDetailsAsync(SkuPurchaseInfo params, SkuDetailsResponseListener listener) {
        // When not ready, the listener hears NOT_READY with a null list at once, on the caller's
        // thread.
        if (!isReady()) {
            listener.onSkuDetailsResponse(BillingResults.NOT_READY, null);
            return;
        }
        // Runs on a pool thread; every outcome, success or failure, is posted back to the main
        // thread.
        Callable<Void> query = () -> {
            BillingResult result;
            List<SkuDetails> details = null;
            try {
                Bundle request = new Bundle();
                // The sku list is copied only when the task runs; a null list throws here and the
                // query reports ERROR.
                request.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(params.skus));
                request.putString("playBillingLibraryVersion", version);
                // API version 3; skuName carries the sku type set through SkuPurchaseInfo.Builder.
                Bundle bundle = service.getSkuDetails(3, applicationContext.getPackageName(), params.skuName, request);
                result = BillingResults.of(BillingHelper.getResponseCodeFromBundle(bundle, "BillingClient"), BillingHelper.getDebugMessageFromBundle(bundle, "BillingClient"));
                ArrayList<String> list = bundle == null ? null : bundle.getStringArrayList("DETAILS_LIST");
                // Details are built only for response code 0 with a DETAILS_LIST present; any
                // other case delivers the result with a null list.
                if (result.responseCode == 0 && list != null) {
                    details = new ArrayList<>();
                    for (String json : list) {
                        details.add(new SkuDetails(json));
                    }
                }
            } catch (Exception e) {
                BillingHelper.logWarn("BillingClient", "querySkuDetailsAsync got an exception: " + e);
                result = BillingResults.ERROR;
            }
            // Copied into final locals because result and details are assigned in several branches
            // and are not effectively final, which the lambda requires.
            BillingResult answer = result;
            List<SkuDetails> answerList = details;
            runOnMain(() -> listener.onSkuDetailsResponse(answer, answerList));
            return null;
        };
        // A 30000 ms budget schedules the timeout at 28500 ms, which reports SERVICE_TIMEOUT. A
        // null future means submission failed, and currentResult is reported directly.
        if (executeAsync(query, 30000L, () -> listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null)) == null) {
            listener.onSkuDetailsResponse(currentResult(), null);
        }
    }

    /**
     * Asks the service for the purchase screen of the first SkuDetails and starts it through
     * ProxyBillingActivity; the purchase itself arrives at the purchases listener. A failure is
     * reported there too (logResult) and returned.
     */
    @Override
    public BillingResult launchBillingFlow(Activity activity, SkuDetailsRequest params) {
        // Failures here are reported through logResult, so the purchases listener hears them as
        // well as the caller.
        if (!isReady()) {
            return logResult(BillingResults.NOT_READY);
        }
        // Only the first SkuDetails is used, and an empty list throws IndexOutOfBoundsException
        // here.
        SkuDetails skuDetails = params.skuDetailsList.get(0);
        Bundle extraParams = new Bundle();
        extraParams.putString("playBillingLibraryVersion", version);
        String packageName = applicationContext.getPackageName();
        Bundle bundle;
        try {
            // Blocks the calling thread for up to 5000 ms through await; API version 6, with no
            // old skus passed.
            bundle = await(() -> service.getBuyIntentExtraParams(6, packageName, skuDetails.getSku(), skuDetails.getType(), null, extraParams));
        } catch (TimeoutException | CancellationException e) {
            return logResult(BillingResults.SERVICE_TIMEOUT);
        } catch (Exception e) {
            BillingHelper.logWarn("BillingClient", "Exception while launching billing flow: " + e);
            return logResult(BillingResults.NOT_READY);
        }
        // A non-zero code is reported and no purchase screen is started.
        int responseCode = BillingHelper.getResponseCodeFromBundle(bundle, "BillingClient");
        if (responseCode != 0) {
            BillingHelper.logWarn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
            return logResult(BillingResults.of(responseCode, BillingHelper.getDebugMessageFromBundle(bundle, "BillingClient")));
        }
        Intent intent = new Intent(activity, ProxyBillingActivity.class);
        // Hands the store's PendingIntent to ProxyBillingActivity under its BUY_INTENT key; OK
        // below only means the screen was launched.
        intent.putExtra(ProxyBillingActivity.BUY_INTENT, (PendingIntent) bundle.getParcelable(ProxyBillingActivity.BUY_INTENT));
        activity.startActivity(intent);
        return BillingResults.OK;
    }

    /** The in-app purchases the store holds for this app. */
    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // When not ready, NOT_READY is returned with a null purchase list and the service is not
        // called.
        if (!isReady()) {
            return new Purchase.PurchasesResult(BillingResults.NOT_READY, null);
        }
        try {
            // Blocks the calling thread for up to 5000 ms through await.
            return await(() -> {
                Bundle bundle = service.getPurchases(3, applicationContext.getPackageName(), skuType, null);
                int responseCode = BillingHelper.getResponseCodeFromBundle(bundle, "BillingClient");
                BillingResult result = BillingResults.of(responseCode, BillingHelper.getDebugMessageFromBundle(bundle, "BillingClient"));
                // Purchases are extracted only for response code 0; other codes give a null list.
                return new Purchase.PurchasesResult(result, responseCode == 0 ? BillingHelper.extractPurchases(bundle) : null);
            });
        } catch (TimeoutException | CancellationException e) {
            // A cancel by TimeoutRunnable or get's own time limit gives SERVICE_TIMEOUT; any other
            // exception, including a rejected submission from await, gives ERROR.
            return new Purchase.PurchasesResult(BillingResults.SERVICE_TIMEOUT, null);
        } catch (Exception e) {
            BillingHelper.logWarn("BillingClient", "Exception while querying purchases: " + e);
            return new Purchase.PurchasesResult(BillingResults.ERROR, null);
        }
    }

    @Override
    public void acknowledgePurchase(ProductHolder params, ResultListener listener) {
        if (!isReady()) {
            listener.onResult(BillingResults.NOT_READY);
            return;
        }
        // AcknowledgeCallable posts its own result. Its timeout reports SERVICE_TIMEOUT, and a
        // failed submission reports currentResult.
        if (executeAsync(new AcknowledgeCallable(this, params, listener), 30000L, () -> listener.onResult(BillingResults.SERVICE_TIMEOUT)) == null) {
            listener.onResult(currentResult());
        }
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!isReady()) {
            listener.onConsumeResponse(BillingResults.NOT_READY, params.token);
            return;
        }
        // Runs on a pool thread; every outcome is posted back to the main thread with the token
        // from params.
        Callable<Void> consume = () -> {
            try {
                int responseCode = service.consumePurchase(3, applicationContext.getPackageName(), params.token);
                // The debug message is empty because consumePurchase returns only an int code.
                BillingResult result = BillingResults.of(responseCode, "");
                if (responseCode == 0) {
                    runOnMain(new ConsumeSuccessRunnable(listener, result, params.token));
                } else {
                    BillingHelper.logWarn("BillingClient", "Error consuming purchase with token. Response code: " + responseCode);
                    runOnMain(() -> listener.onConsumeResponse(result, params.token));
                }
            } catch (Exception e) {
                // A throw from the service call is reported as ERROR by ConsumeErrorRunnable.
                runOnMain(new ConsumeErrorRunnable(e, listener, params.token));
            }
            return null;
        };
        // Same budget and fallback as the other async calls: SERVICE_TIMEOUT on timeout,
        // currentResult if submission fails.
        if (executeAsync(consume, 30000L, () -> listener.onConsumeResponse(BillingResults.SERVICE_TIMEOUT, params.token)) == null) {
            listener.onConsumeResponse(currentResult(), params.token);
        }
    }

    /** Runs a service call on the pool and waits for it, as long as executeAsync allows. */
    private <T> T await(Callable<T> call) throws Exception {
        // No onTimeout callback is given, so the caller learns of a timeout only through the
        // exception. The 5000 ms budget schedules the cancel at 4750 ms, before get's own limit,
        // so a slow call usually ends in CancellationException. If await runs on the main thread,
        // the posted cancel cannot run while get blocks, and get's limit throws TimeoutException
        // instead.
        Future<T> future = executeAsync(call, 5000L, null);
        if (future == null) {
            // A null future means executeAsync could not submit the task.
            throw new IllegalStateException("Async task could not be submitted.");
        }
        return future.get(5000L, TimeUnit.MILLISECONDS);
    }

    /**
     * @param billingResult api结果
     * @description 回调购买监听并返回结果
     */
    public final BillingResult logResult(BillingResult billingResult) {
        // Reports to the purchases listener with a null purchase list, then returns the same
        // result so callers can report and return in one step.
        broadcastManager.receiver.listener.onPurchasesUpdated(billingResult, null);
        return billingResult;
    }

    /**
     * @param runnable 异步线程
     * @description 当前线程未被中断时在主线程执行任务;
     * <p>
     * interrupted会把中断状态由true改成false
     */
    public final void runOnMain(Runnable runnable) {
        // Tasks cancelled by TimeoutRunnable (cancel(true)) or stopped by shutdownNow are
        // interrupted, so a late result is dropped here instead of arriving after the timeout
        // callback.
        if (Thread.interrupted()) {
            return;
        }
        this.handler.post(runnable);
    }

    /**
     * @apiNote 当前结果
     */
    public final BillingResult currentResult() {
        // States 0 and 3 give ERROR; states 1 and 2 give NOT_READY. Callers use this when a task
        // cannot be submitted.
        if (state == 0 || state == 3) return BillingResults.ERROR;
        return BillingResults.NOT_READY;
    }

    /**
     * @param task      异步任务
     * @param millis    超时时间
     * @param onTimeout 超时回调
     * @description 提交异步任务，超时后取消
     */
    public final <T> Future<T> executeAsync(Callable<T> task, long millis, Runnable onTimeout) {
        // The timeout fires a little before the nominal budget: 30000 ms becomes 28500 ms, and
        // 5000 ms becomes 4750 ms.
        long timeout = (long) (((double) millis) * 0.95d);
        // The pool is created lazily, and again after endConnection has set it to null.
        if (this.executor == null) {
            this.executor = Executors.newFixedThreadPool(BillingHelper.NUMBER_OF_CORES, new BillingThreadFactory());
        }
        Future<T> submit;
        try {
            // Submission can throw, for example when the pool has been shut down; this is logged
            // and null is returned, which every caller treats as failure. The 28 in the buffer
            // size is the length of the fixed prefix.
            submit = this.executor.submit(task);
        } catch (Exception e) {
            String valueOf = String.valueOf(e);
            StringBuilder sb = new StringBuilder(valueOf.length() + 28);
            sb.append("Async task throws exception ");
            sb.append(valueOf);
            BillingHelper.logWarn("BillingClient", sb.toString());
            return null;
        }
        // The timeout is posted even if the task finishes first; TimeoutRunnable then finds it
        // done and does nothing.
        this.handler.postDelayed(new TimeoutRunnable(submit, onTimeout), timeout);
        return submit;
    }

    /**
     * @apiNote 当前连接
     */
    public final class ServiceConnectionImpl implements ServiceConnection {

        /**
         * Guards listener between endConnection and onServiceDisconnected.
         */
        public final Object lock;
        public boolean connected;
        public ServiceListener listener;

        /**
         * @param listener 服务监听回调接口
         */
        public ServiceConnectionImpl(ServiceListener listener, BundleCallable marker) {
            this.lock = new Object();
            this.connected = false;
            this.listener = listener;
        }

        //发布结果
        public static void notifyResult(ServiceConnectionImpl serviceConnection, BillingResult res) {
            // Posts a result to this connection's listener on the main thread through
            // ServiceResultRunnable.
            serviceConnection.getOuter().runOnMain(new ServiceResultRunnable(serviceConnection, res));
        }

        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BillingHelper.logVerbose("BillingClient", "Billing service connected.");
            BillingClientImpl client = BillingClientImpl.this;
            IInAppBillingService service = null;
            if (iBinder != null) {
                // A binder in the same process yields the local object directly; otherwise calls
                // go through the AIDL Proxy. A null binder leaves service null, so isReady stays
                // false.
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
                if (queryLocalInterface instanceof IInAppBillingService) {
                    service = (IInAppBillingService) queryLocalInterface;
                } else {
                    service = new IInAppBillingService.Stub.Proxy(iBinder);
                }
            }
            client.service = service;
            // The setup checks run on the pool with a 30000 ms budget, and ConnectTimeoutRunnable
            // handles a timeout.
            Future executeAsync = BillingClientImpl.this.executeAsync(new ConnectCallable(this), 30000L, new ConnectTimeoutRunnable(this));
            // Submission failed, so currentResult, NOT_READY while state is 1, is posted to the
            // listener instead.
            if (executeAsync == null) {
                BillingResult currentResult = BillingClientImpl.this.currentResult();
                BillingClientImpl.this.runOnMain(new ServiceResultRunnable(this, currentResult));
            }
        }

        public final void onServiceDisconnected(ComponentName componentName) {
            BillingHelper.logWarn("BillingClient", "Billing service disconnected.");
            // Clearing service and resetting state to 0 makes isReady false and lets
            // startConnection bind again.
            BillingClientImpl.this.service = null;
            BillingClientImpl.this.state = 0;
            // The listener is read under the lock; after endConnection it is null and no callback
            // is made.
            synchronized (this.lock) {
                ServiceListener serviceListener = this.listener;
                if (serviceListener != null) {
                    serviceListener.onDisconnected();
                }
            }
        }

        /**
         * @return 外部客户端
         */
        BillingClientImpl getOuter() {
            return BillingClientImpl.this;
        }
    }
}
