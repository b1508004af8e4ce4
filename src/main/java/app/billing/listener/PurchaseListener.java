/*
 * Receives purchase-flow events: a successful product query, updated, acknowledged or consumed
 * PurchaseHistory records, and failures with a BillingError.
 */
package app.billing.listener;

import app.billing.db.PurchaseHistory;

public interface PurchaseListener {

    void onPurchaseUpdated(PurchaseHistory purchaseHistory);

    void onQuerySkuSuccess();

    void onPurchaseFailed(BillingError billingError, int responseCode, String debugMessage);

    void onPurchaseAcknowledged(PurchaseHistory purchaseHistory);

    void onPurchaseConsumed(PurchaseHistory purchaseHistory);
}
