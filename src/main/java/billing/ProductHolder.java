/*
 * Carries the one string sent with an acknowledge request.
 */
package billing;

public final class ProductHolder {
    public String sku;

    public ProductHolder(BillingUtil billingUtil) {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Sets the purchase token, which is kept in sku. */
    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ProductHolder build() {
            ProductHolder params = new ProductHolder(null);
            // This is null when setPurchaseToken is not called; AcknowledgeCallable sends this
            // value as the purchase argument of acknowledgePurchase.
            params.sku = purchaseToken;
            return params;
        }
    }
}
