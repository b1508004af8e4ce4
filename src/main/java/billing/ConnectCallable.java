/*
 * Probes the service in two passes and reports one result through
 * ServiceConnectionImpl.notifyResult, which ConnectTimeoutRunnable also uses for a timeout.
 */
package billing;

import java.util.concurrent.Callable;
import com.android.billingclient.util.BillingHelper;

/**
 * Runs on a worker once the service is bound: asks it which billing API versions (9 down to 3)
 * it supports for subscriptions and in-app products, sets the client's flags, and reports OK
 * (state 2, connected) or BILLING_UNAVAILABLE.
 */
public final class ConnectCallable implements Callable<Void> {
    public final BillingClientImpl.ServiceConnectionImpl connection;

    public ConnectCallable(BillingClientImpl.ServiceConnectionImpl connection) {
        this.connection = connection;
    }

    public final Void call() {
        // With no listener, nothing waits for setup, so the service is not probed and nothing is
        // reported.
        synchronized (connection.lock) {
            if (connection.listener == null) {
                return null;
            }
        }
        BillingClientImpl client = connection.getOuter();
        int responseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
        try {
            String packageName = client.applicationContext.getPackageName();
            int version = 9;
            // Steps down while the answer is nonzero; for example, if 9 to 6 fail and 5 answers 0,
            // version stays 5 and both subscription flags are set. If no version answers 0,
            // version ends at 2.
            while (version >= 3 && client.service.isBillingSupported(version, packageName, BillingClient.SkuType.SUBS) != 0) {
                version--;
            }
            client.subscriptionUpdateSupported = version >= 5;
            client.subscriptionsSupported = version >= 3;
            version = 9;
            while (version >= 3) {
                // Only this in-app pass sets responseCode, so subscription answers never decide
                // the reported result.
                responseCode = client.service.isBillingSupported(version, packageName, BillingClient.SkuType.INAPP);
                if (responseCode == 0) {
                    break;
                }
                version--;
            }
            client.inAppSupported = version >= 3;
            client.state = responseCode == 0 ? 2 : 0;
        } catch (Exception e) {
            BillingHelper.logWarn("BillingClient", "Exception while checking if billing is supported; try to reconnect: " + e);
            client.state = 0;
            client.service = null;
        }
        BillingResult result = responseCode == 0 ? BillingResults.OK : BillingResults.BILLING_UNAVAILABLE;
        BillingClientImpl.ServiceConnectionImpl.notifyResult(connection, result);
        return null;
    }
}
