package com.android.billingclient.util;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import billing.Purchase;

/**
 * Stand-in for the billing library's helper: reads the response code and debug message out of the service's
 * Bundles, logs, and gives the size of the client's thread pool.
 */
public final class BillingHelper {
    /** Threads in the client's pool. */
    public static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private BillingHelper() {
    }

    /** RESPONSE_CODE of the bundle: ERROR (6) for a null bundle or a value that is no int, OK when absent. */
    public static int getResponseCodeFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            logVerbose(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        logWarn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** DEBUG_MESSAGE of the bundle, or "" when there is none. */
    public static String getDebugMessageFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return "";
        }
        String message = bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }

    /**
     * The purchases in a service answer or a purchase result: the lists INAPP_PURCHASE_DATA_LIST and
     * INAPP_DATA_SIGNATURE_LIST, or one INAPP_PURCHASE_DATA with INAPP_DATA_SIGNATURE. Null when the
     * bundle holds none; an entry that is not valid JSON is left out.
     */
    public static List<Purchase> extractPurchases(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null) {
            String one = bundle.getString("INAPP_PURCHASE_DATA");
            if (one == null) {
                return null;
            }
            data = new ArrayList<>();
            data.add(one);
            signatures = new ArrayList<>();
            signatures.add(bundle.getString("INAPP_DATA_SIGNATURE"));
        }
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String signature = signatures != null && i < signatures.size() ? signatures.get(i) : null;
            try {
                purchases.add(new Purchase(data.get(i), signature));
            } catch (org.json.JSONException ex) {
                logWarn("BillingHelper", "Got an exception trying to decode the purchase: " + ex);
            }
        }
        return purchases;
    }

    /** Verbose log. */
    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    /** Warning log. */
    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }
}
