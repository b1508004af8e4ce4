/*
 * Reports an OK SKU-details result with a null details list to the stored listener.
 */
package billing;

public final class QueryRunnable implements Runnable {
    public final SkuDetailsResponseListener listener;

    public QueryRunnable(SkuDetailsResponseListener skuDetailsResponseListener) {
        this.listener = skuDetailsResponseListener;
    }

    public final void run() {
        this.listener.onSkuDetailsResponse(BillingResults.OK, null);
    }
}
