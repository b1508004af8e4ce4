/*
 * Holds fixed results built once when the class loads, for outcomes the client decides without
 * asking the service, plus a factory for any code and message pair.
 */
package billing;

/**
 * The results the client reports without asking the service.
 */
final class BillingResults {
    static final BillingResult OK = of(BillingClient.BillingResponseCode.OK, "");
    static final BillingResult ERROR = of(BillingClient.BillingResponseCode.ERROR, "An internal error occurred.");
    /**
     * A client that is not connected reports SERVICE_DISCONNECTED (-1).
     */
    static final BillingResult NOT_READY = of(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    static final BillingResult SERVICE_TIMEOUT = of(BillingClient.BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    static final BillingResult BILLING_UNAVAILABLE = of(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device.");

    private BillingResults() {
    }

    /**
     * Sets the builder's fields directly; BroadcastReceiverImpl also uses this to wrap the code
     * and message read from a broadcast.
     */
    static BillingResult of(int responseCode, String debugMessage) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.responseCode = responseCode;
        builder.debugMessage = debugMessage;
        return builder.build();
    }
}
