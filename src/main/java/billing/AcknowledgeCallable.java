/*
 * Sends one purchase acknowledgement to the bound billing service on an executor thread and hands
 * the outcome back to the main thread for the stored ResultListener.
 * BillingClientImpl.acknowledgePurchase submits it through executeAsync. call itself returns null
 * in both paths, so the listener is the only channel for the result.
 */
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;
import com.android.billingclient.util.BillingHelper;
import com.android.vending.billing.IInAppBillingService;

public final class AcknowledgeCallable implements Callable {
    public final BillingClientImpl client;
    public final ProductHolder request;
    public final ResultListener listener;
    public AcknowledgeCallable(BillingClientImpl billingClientImpl, ProductHolder productHolder, ResultListener acknowledgePurchaseResponseListener) {
        this.client = billingClientImpl;
        this.request = productHolder;
        this.listener = acknowledgePurchaseResponseListener;
    }

    public final Object call() {
        Bundle bundle;
        try {
            IInAppBillingService service = client.service;
            String packageName = client.applicationContext.getPackageName();
            String sku = request.sku;
            String version = client.version;
            Bundle bundle2 = new Bundle();
            bundle2.putString("playBillingLibraryVersion", version);
            // API version 9; the sku field carries the token set by ProductHolder.Builder, and the
            // extras name the library version.
            bundle = service.acknowledgePurchase(9, packageName, sku, bundle2);
        } catch (Exception e) {
            // Any throw here, including one from a null service, is reported as ERROR by
            // AcknowledgeErrorRunnable.
            this.client.runOnMain(new AcknowledgeErrorRunnable(this, e));
            return null;
        }
        int responseCode = BillingHelper.getResponseCodeFromBundle(bundle, "BillingClient");
        String debugMessage = BillingHelper.getDebugMessageFromBundle(bundle, "BillingClient");
        // The code and debug message come from the reply bundle, and ConsumeResultRunnable turns
        // them into the result.
        this.client.runOnMain(new ConsumeResultRunnable(this, responseCode, debugMessage));
        return null;
    }
}
