package app.billing.listener;

public interface BillingCallback {
    void onReady();
    /**
     * The error names the stage that failed, and responseCode and debugMessage carry the details.
     */
    void onPurchaseError(BillingError error, int responseCode, String debugMessage);
}
