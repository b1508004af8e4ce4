/*
 * Reports an OK consume result to the listener, with the token read from the stored ConsumeParams
 * when run.
 */
package billing;

public final class ConsumeOkRunnable implements Runnable {
    public final ConsumeResponseListener listener;
    public final ConsumeParams params;

    public ConsumeOkRunnable(ConsumeResponseListener consumeResponseListener, ConsumeParams consumeParams) {
        this.listener = consumeResponseListener;
        this.params = consumeParams;
    }

    public final void run() {
        this.listener.onConsumeResponse(BillingResults.OK, this.params.token);
    }
}
