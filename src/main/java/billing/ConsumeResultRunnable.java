/*
 * Builds the acknowledge result on the main thread and hands it to the listener of the owning
 * AcknowledgeCallable.
 */
package billing;

public final class ConsumeResultRunnable implements Runnable {
    public final AcknowledgeCallable owner;
    public final int responseCode;
    public final String token;

    public ConsumeResultRunnable(AcknowledgeCallable acknowledgeCallable, int responseCode, String token) {
        this.owner = acknowledgeCallable;
        this.responseCode = responseCode;
        this.token = token;
    }

    public final void run() {
        ResultListener listener = this.owner.listener;
        BillingResult.Builder newBuilder = BillingResult.newBuilder();
        newBuilder.responseCode = this.responseCode;
        // The third constructor argument becomes the debug message; AcknowledgeCallable passes the
        // service's debug message here.
        newBuilder.debugMessage = this.token;
        listener.onResult(newBuilder.build());
    }
}
