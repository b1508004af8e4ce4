// STAND-IN for the store's in-app billing service, which is part of the installed store app and
// can't be had here. register() binds it, under Robolectric, to the intent the billing client binds
// (action com.android.vending.billing.InAppBillingService.BIND, package com.android.vending), as the
// installed store would.
//
// As it ships it answers UNPAID: setup OK, the details of each SKU asked for, and a purchase the
// user cancelled (USER_CANCELED); it owns no purchases, so acknowledge and consume answer
// ITEM_NOT_OWNED. Only a test may switch it to paid (the private field paid, set by the
// tests' own helper): the purchase screen then answers with a purchase the store owns until it is
// consumed, and while it owns one a second purchase of that SKU answers ITEM_ALREADY_OWNED.
package standin.billing;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.android.vending.billing.IInAppBillingService;

public final class StoreBillingService extends IInAppBillingService.Stub {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String STORE_PACKAGE = "com.android.vending";

    private final Application app;
    private boolean paid;
    private int orders;
    /** Purchase JSON of each owned purchase, by token. */
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();
    public int acknowledged;
    public int consumed;

    private StoreBillingService(Application app) {
        this.app = app;
    }

    public static StoreBillingService register(Application app) {
        StoreBillingService service = new StoreBillingService(app);
        Intent bind = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(STORE_PACKAGE, STORE_PACKAGE + ".billing.InAppBillingService"), service);
        return service;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
            details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"$0.99\","
                    + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\",\"title\":\"" + sku + "\"}");
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /**
     * The purchase screen: cancelled by the user, or (paid) one that answers with a new purchase.
     * A SKU the store owns and nobody consumed yet can't be bought again: ITEM_ALREADY_OWNED.
     */
    @Override
    public synchronized Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        for (JSONObject purchase : owned.values()) {
            if (purchase.optString("productId").equals(sku)) {
                return answer(7);
            }
        }
        if (!paid) {
            Bundle answer = answer(1);
            answer.putString("DEBUG_MESSAGE", "User canceled.");
            return answer;
        }
        orders++;
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("orderId", "GPA.standin-" + orders).put("packageName", packageName).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", "token-" + orders).put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put("token-" + orders, purchase);
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage(STORE_PACKAGE)
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase.toString())
                .putExtra("INAPP_DATA_SIGNATURE", "signature-token-" + orders);
        Bundle answer = answer(0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, orders, screen, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : owned.values()) {
            skus.add(purchase.optString("productId"));
            data.add(purchase.toString());
            signatures.add("signature-" + purchase.optString("purchaseToken"));
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        if (owned.remove(purchaseToken) == null) {
            return 8;
        }
        consumed++;
        return 0;
    }

    @Override
    public synchronized Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        JSONObject purchase = owned.get(purchaseToken);
        if (purchase == null) {
            return answer(8);
        }
        try {
            purchase.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        acknowledged++;
        return answer(0);
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }
}
