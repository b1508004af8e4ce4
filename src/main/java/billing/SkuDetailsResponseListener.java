/*
 * Receives the SKU query outcome; BillingClientImpl passes a null details list with every non-OK
 * result.
 */
package billing;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> details);
}
