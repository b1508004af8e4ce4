/*
 * Posted to the main thread when the acknowledge call throws; it logs the exception and reports
 * ERROR to the listener of the owning AcknowledgeCallable.
 */
package billing;

import com.android.billingclient.util.BillingHelper;

public final class AcknowledgeErrorRunnable implements Runnable {
    public final AcknowledgeCallable owner;
    public final Exception exception;

    public AcknowledgeErrorRunnable(AcknowledgeCallable acknowledgeCallable, Exception exception) {
        this.owner = acknowledgeCallable;
        this.exception = exception;
    }

    public final void run() {
        String valueOf = String.valueOf(this.exception);
        // Capacity is the text length plus 32, the exact length of the fixed prefix.
        StringBuilder sb = new StringBuilder(valueOf.length() + 32);
        sb.append("Error acknowledge purchase; ex: ");
        sb.append(valueOf);
        BillingHelper.logWarn("BillingClient", sb.toString());
        this.owner.listener.onResult(BillingResults.ERROR);
    }
}
