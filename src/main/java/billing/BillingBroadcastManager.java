/*
 * Holds the broadcast receiver that carries the purchases listener for the billing client, and
 * removes it from the context on request.
 */
package billing;

import android.content.Context;
import com.android.billingclient.util.BillingHelper;

public final class BillingBroadcastManager {
    public final Context context;
    public final BroadcastReceiverImpl receiver;

    public BillingBroadcastManager(Context context, PurchasesResponseListener listener) {
        this.context = context;
        this.receiver = new BroadcastReceiverImpl(this, listener, null);
    }

    public final void unregister() {
        BroadcastReceiverImpl broadcastReceiver = this.receiver;
        Context context = this.context;
        // The registered flag guards removal: after one unregister, later calls only log a warning
        // and do not call unregisterReceiver again.
        if (broadcastReceiver.registered) {
            context.unregisterReceiver(broadcastReceiver.manager.receiver);
            broadcastReceiver.registered = false;
            return;
        }
        BillingHelper.logWarn("BillingBroadcastManager", "Receiver is not registered.");
    }
}
