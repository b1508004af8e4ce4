/*
 * Main-thread delivery for a consume call that returned response code 0: it logs success and
 * passes the prepared result and token to the listener.
 */
package billing;

import com.android.billingclient.util.BillingHelper;

public final class ConsumeSuccessRunnable implements Runnable {
    public final ConsumeResponseListener listener;
    public final BillingResult result;
    public final String token;

    public ConsumeSuccessRunnable(ConsumeResponseListener consumeResponseListener, BillingResult billingResult, String token) {
        this.listener = consumeResponseListener;
        this.result = billingResult;
        this.token = token;
    }

    public final void run() {
        BillingHelper.logVerbose("BillingClient", "Successfully consumed purchase.");
        this.listener.onConsumeResponse(this.result, this.token);
    }
}
