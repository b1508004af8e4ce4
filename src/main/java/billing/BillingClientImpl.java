package billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
    public b.f.a.b.f.e.c service;
    //价格改变状态支持
    public boolean priceChangeSupported;
    //支持购买历史状态
    public boolean purchaseHistorySupported;

    /**
     * @param enablePendingPurchases 待处理购买状态
     * @param context ui上下文
     * @param listener 购买监听
     */
    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesResponseListener listener) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        this.state = 0;
        // A main-looper handler, so every posted result and timeout check runs on the UI thread,
        // whatever thread posts it.
        this.handler = new Handler(Looper.getMainLooper());
        this.connectionAttempts = 0;
        String versionName = null;
        try {
            // Any failure in this reflective lookup falls back to the fixed string, so the version
            // is always set.
            versionName = (String) Class.forName("b.b.a.b.a").getField("VERSION_NAME").get(null);
        } catch (Exception e) {
            versionName = "3.0.1";
        }
        this.version = versionName;
        Context applicationContext = context.getApplicationContext();
        this.applicationContext = applicationContext;
        // The receiver is bound to the application context, not to the caller's context.
        this.broadcastManager = new BillingBroadcastManager(applicationContext, listener);
        this.context = context;
        this.enablePendingPurchases = enablePendingPurchases;
    }

    @Override
    public boolean isReady() {
        // Ready only in state 2, and only with both the service and the connection set.
        return (this.state != 2 || this.service == null || this.serviceConnection == null) ? false : true;
    }

    /**
     * @param billingResult api结果
     * @description 回调购买监听并返回结果
     */
    public final BillingResult logResult(BillingResult billingResult) {
        // The purchase list passed on is always null; the same result is returned so calls can
        // chain.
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
        // A worker cancelled by TimeoutRunnable is interrupted, so its late result is dropped
        // instead of being posted after the timeout callback.
        if (Thread.interrupted()) {
            return;
        }
        this.handler.post(runnable);
    }

    /**
     * @apiNote 当前结果
     */
    public final BillingResult currentResult() {
        // States 0 and 3 give ERROR; every other state gives NOT_READY.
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
        // The timeout fires early, at 95% of the request: 30000 ms becomes 28500 ms.
        long timeout = (long) (((double) millis) * 0.95d);
        if (this.executor == null) {
            // The pool is created lazily on first use and reused afterwards.
            this.executor = Executors.newFixedThreadPool(b.f.a.b.f.e.a.a, new BillingThreadFactory());
        }
        Future<T> submit;
        try {
            submit = this.executor.submit(task);
        } catch (Exception e) {
            // A failed submit is logged and null is returned with no timeout scheduled, so callers
            // must handle null. Capacity 28 is the prefix length.
            String valueOf = String.valueOf(e);
            StringBuilder sb = new StringBuilder(valueOf.length() + 28);
            sb.append("Async task throws exception ");
            sb.append(valueOf);
            b.f.a.b.f.e.a.f("BillingClient", sb.toString());
            return null;
        }
        // The timeout check runs on the main thread after the scaled delay.
        this.handler.postDelayed(new TimeoutRunnable(submit, onTimeout), timeout);
        return submit;
    }

    /**
     * @apiNote 当前连接
     */
    public final class ServiceConnectionImpl implements ServiceConnection {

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
            // Delivered through runOnMain, so the result is dropped if the calling thread was
            // interrupted.
            serviceConnection.getOuter().runOnMain(new ServiceResultRunnable(serviceConnection, res));
        }

        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            b.f.a.b.f.e.a.c("BillingClient", "Billing service connected.");
            BillingClientImpl client = BillingClientImpl.this;
            b.f.a.b.f.e.c service = null;
            // A null binder leaves service null. Otherwise the in-process implementation is used
            // if present, and the binder is wrapped in a proxy if not.
            if (iBinder != null) {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
                if (queryLocalInterface instanceof b.f.a.b.f.e.c) {
                    service = (b.f.a.b.f.e.c) queryLocalInterface;
                } else {
                    service = new b.f.a.b.f.e.e(iBinder);
                }
            }
            client.service = service;
            // The 30000 ms asked for here is scaled to 28500 ms by executeAsync.
            Future executeAsync = BillingClientImpl.this.executeAsync(new ConnectCallable(this), 30000L, new ConnectTimeoutRunnable(this));
            // Null means submission failed, so the state-derived result is reported instead.
            if (executeAsync == null) {
                BillingResult currentResult = BillingClientImpl.this.currentResult();
                BillingClientImpl.this.runOnMain(new ServiceResultRunnable(this, currentResult));
            }
        }

        public final void onServiceDisconnected(ComponentName componentName) {
            b.f.a.b.f.e.a.f("BillingClient", "Billing service disconnected.");
            // Clearing service and state makes isReady false and currentResult return ERROR.
            BillingClientImpl.this.service = null;
            BillingClientImpl.this.state = 0;
            // The listener is read and called under the lock; a null listener is skipped.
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
        private BillingClientImpl getOuter() {
            return BillingClientImpl.this;
        }
    }
}
