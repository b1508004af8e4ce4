/*
 * Declares the billing client API the app uses: connecting and disconnecting, querying owned
 * purchases and product details, launching a purchase, then acknowledging or consuming it. A
 * client is only made through newBuilder and Builder.build, which checks its inputs and returns a
 * BillingClientImpl wired to the purchases listener. The nested holders give the response codes
 * carried by results and the two product-type strings used in queries.
 */
package billing;

import android.app.Activity;
import android.content.Context;

/**
 * The billing client the app talks to; {@link BillingClientImpl} does the work.
 */
public abstract class BillingClient {

    /**
     * OK must stay 0: ConnectCallable and ProxyBillingActivity test raw service codes against 0,
     * not against this constant. The negative codes are set by the client itself and never come
     * from the service.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        /**
         * These exact strings are sent to the service as the product type, for example in
         * ConnectCallable's isBillingSupported checks.
         */
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(ServiceListener listener);

    public abstract void endConnection();

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void querySkuDetailsAsync(SkuPurchaseInfo params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, SkuDetailsRequest params);

    public abstract void acknowledgePurchase(ProductHolder params, ResultListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public static final class Builder {
        private final Context context;
        private boolean enablePendingPurchases;
        private PurchasesResponseListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Required: build throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            this.enablePendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesResponseListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The checks run in order (context, then listener, then pending purchases), and the first
         * failure throws IllegalArgumentException; for example newBuilder(ctx).build() fails on
         * the missing listener before pending purchases is checked.
         */
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!enablePendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClientImpl(true, context, listener);
        }
    }
}
