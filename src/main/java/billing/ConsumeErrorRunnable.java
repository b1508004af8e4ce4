/*
 * Main-thread report for a consume call that threw: it logs the exception and passes ERROR with
 * the purchase token to the consume listener.
 */
package billing;

import com.android.billingclient.util.BillingHelper;

public final class ConsumeErrorRunnable implements Runnable {
    public final Exception exception;
    public final ConsumeResponseListener listener;
    public final String token;

    public ConsumeErrorRunnable(Exception exception, ConsumeResponseListener consumeResponseListener, String token) {
        this.exception = exception;
        this.listener = consumeResponseListener;
        this.token = token;
    }

    public final void run() {
        String valueOf = String.valueOf(this.exception);
        // Capacity is the text length plus 30, the exact length of the fixed prefix.
        StringBuilder sb = new StringBuilder(valueOf.length() + 30);
        sb.append("Error consuming purchase; ex: ");
        sb.append(valueOf);
        BillingHelper.logWarn("BillingClient", sb.toString());
        this.listener.onConsumeResponse(BillingResults.ERROR, this.token);
    }
}
