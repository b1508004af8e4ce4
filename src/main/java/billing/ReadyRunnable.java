/*
 * Reports a plain OK result to the stored ResultListener when run.
 */
package billing;

public final class ReadyRunnable implements Runnable {
    public final ResultListener listener;

    public ReadyRunnable(ResultListener acknowledgePurchaseResponseListener) {
        this.listener = acknowledgePurchaseResponseListener;
    }

    public final void run() {
        this.listener.onResult(BillingResults.OK);
    }
}
