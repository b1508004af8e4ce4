/*
 * Receives purchase updates; logResult calls it with a null list.
 */
package billing;

import java.util.List;

public interface PurchasesResponseListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
