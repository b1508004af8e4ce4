/*
 * Reports setup outcome: success, or a BillingError with response code and message.
 */
package app.billing.listener;

public interface BillingCallback {
    void onSetupFinished();
    void onSetupFailed(BillingError error, int responseCode, String debugMessage);
}
