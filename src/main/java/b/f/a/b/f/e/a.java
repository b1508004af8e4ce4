package b.f.a.b.f.e;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import billing.Purchase;

/**
 * The billing client's helper: reads the response code and debug message out of the service's
 * Bundles, logs, and gives the size of the client's thread pool.
 */
public final class a {
    /** Threads in the client's pool. */
    public static final int a = Runtime.getRuntime().availableProcessors();

    private a() {
    }

    /** RESPONSE_CODE of the bundle: ERROR (6) for a null bundle or a value that is no int, OK when absent. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            c(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        f(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** DEBUG_MESSAGE of the bundle, or "" when there is none. */
    public static String e(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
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
    public static List<Purchase> purchases(Bundle bundle) {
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
                f("BillingHelper", "Got an exception trying to decode the purchase: " + ex);
            }
        }
        return purchases;
    }

    /** Verbose log. */
    public static void c(String tag, String message) {
        Log.v(tag, message);
    }

    /** Warning log. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
