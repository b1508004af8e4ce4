/*
 * Posted by executeAsync on the main handler; when it fires, it cancels the task if it is still
 * pending and runs the caller's timeout callback.
 */
package billing;

import java.util.concurrent.Future;
import com.android.billingclient.util.BillingHelper;

/**
 * @apiNote 超时任务
 */
public final class TimeoutRunnable implements Runnable {
    public final Future future;
    public final Runnable onTimeout;
    /***
     * @param future Future
     * @param onTimeout 超时回调
     */
    public TimeoutRunnable(Future future, Runnable onTimeout) {
        this.future = future;
        this.onTimeout = onTimeout;
    }

    public final void run() {
        if (!future.isDone() && !future.isCancelled()) {
            // cancel(true) interrupts the worker, so a task that then reaches runOnMain drops its
            // own result. onTimeout is null for await, whose caller sees the cancellation from get
            // instead.
            future.cancel(true);
            BillingHelper.logWarn("BillingClient", "Async task is taking too long, cancel it!");
            Runnable runnable = onTimeout;
            if (runnable != null) runnable.run();
        }
    }
}
