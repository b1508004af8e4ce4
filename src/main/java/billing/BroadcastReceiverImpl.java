package billing;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import com.android.billingclient.util.BillingHelper;

/**
 * Receives the PURCHASES_UPDATED broadcast that ends a purchase flow and hands its result and
 * purchases to the client's purchases listener.
 */
public final class BroadcastReceiverImpl extends android.content.BroadcastReceiver {
    static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public boolean registered;
    public final BillingBroadcastManager manager;
    public final PurchasesResponseListener listener;

    /**
     * The BillingUtil argument is ignored.
     */
    public BroadcastReceiverImpl(BillingBroadcastManager manager, PurchasesResponseListener listener, BillingUtil marker) {
        this.manager = manager;
        this.listener = listener;
    }

    /** Registers once; the broadcast is sent by the app's own ProxyBillingActivity. */
    public final void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            manager.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            manager.context.registerReceiver(this, filter);
        }
        registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        int responseCode = BillingHelper.getResponseCodeFromBundle(extras, "BillingBroadcastManager");
        String debugMessage = BillingHelper.getDebugMessageFromBundle(extras, "BillingBroadcastManager");
        listener.onPurchasesUpdated(BillingResults.of(responseCode, debugMessage), BillingHelper.extractPurchases(extras));
    }
}
