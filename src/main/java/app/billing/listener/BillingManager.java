/*
 * Billing contract. initialize takes a setup callback, launchPurchaseFlow reports through a
 * PurchaseListener, and stored PurchaseHistory records are acknowledged or consumed. disconnect
 * ends the session.
 */
package app.billing.listener;

import android.app.Activity;
import android.content.Context;

import app.billing.db.PurchaseHistory;

public interface BillingManager {

    void initialize(Context context, BillingCallback callback);

    void disconnect();

    void launchPurchaseFlow(Activity activity, String productId, PurchaseListener listener);

    void consumePurchase(PurchaseHistory purchaseHistory);

    void acknowledgePurchase(PurchaseHistory purchaseHistory);
}
