/*
 * Wraps one store purchase. The constructor parses the JSON once, and each getter reads one field
 * of the parsed object through the opt* calls, so a missing field gives a default instead of an
 * exception. toString shows the unparsed text. PurchaseState holds the int codes that
 * getPurchaseState maps to, and PurchasesResult pairs a BillingResult with a purchase list.
 */
package billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One purchase as the store reports it: its JSON and the store's signature of that JSON.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        // Parsing here makes malformed JSON fail the constructor with JSONException, not a getter
        // later on.
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        // optString returns an empty string when the field is absent, as do the other string
        // getters.
        return parsedJson.optString("orderId");
    }

    public String getPackageName() {
        return parsedJson.optString("packageName");
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    /** The store writes 4 for a pending purchase; any other value is a completed one. */
    public int getPurchaseState() {
        // A missing field defaults to 1 and so reads as PURCHASED; a raw 4 becomes PENDING, whose
        // own code is 2, and UNSPECIFIED_STATE is never returned here.
        return parsedJson.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        // A missing acknowledged field counts as acknowledged.
        return parsedJson.optBoolean("acknowledged", true);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    /** The answer of queryPurchases: its result and the purchases owned (null on failure). */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
