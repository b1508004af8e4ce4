/*
 * Carries a response code and a debug message; the builder copies both into a new instance.
 */
package billing;

public final class BillingResult {
    public int responseCode;

    public String debugMessage;

    public static Builder newBuilder() {
        return new Builder(null);
    }

    public static class Builder {
        public int responseCode;

        /**
         * Defaults to an empty string, so a builder whose message is never set yields "" rather
         * than null.
         */
        public String debugMessage = "";

        public Builder(BillingResultOptions options) {
        }

        public BillingResult build() {
            BillingResult billingResult = new BillingResult();
            billingResult.responseCode = responseCode;
            billingResult.debugMessage = debugMessage;
            return billingResult;
        }
    }

}
