package billing;

/**
 * Receives the result of a call that answers with a result only, such as acknowledgePurchase.
 */
public interface ResultListener {
    void onResult(BillingResult billingResult);
}
