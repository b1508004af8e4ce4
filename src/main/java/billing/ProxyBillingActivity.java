/*
 * Launches the purchase screen from the BUY_INTENT extra for a result, then broadcasts the outcome
 * to this app's package and finishes. Both a failed launch and a returned result with the right
 * request code send exactly one broadcast.
 */
package billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import com.android.billingclient.util.BillingHelper;

/**
 * Runs the store's purchase screen (the BUY_INTENT from getBuyIntentExtraParams) for a result
 * and sends that result to the client as the PURCHASES_UPDATED broadcast.
 */
public class ProxyBillingActivity extends Activity {
    static final String BUY_INTENT = "BUY_INTENT";
    private static final int REQUEST_CODE_LAUNCH_ACTIVITY = 100;
    private static final String TAG = "ProxyBillingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the first instance already launched the screen, and its result still
        // arrives in onActivityResult; launching again would open a second purchase screen.
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent buyIntent = getIntent().getParcelableExtra(BUY_INTENT);
        try {
            // RuntimeException is caught too, so a missing extra (a null buyIntent) becomes an
            // ERROR broadcast instead of a crash.
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_LAUNCH_ACTIVITY, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            BillingHelper.logWarn(TAG, "Got exception while trying to start a purchase flow: " + e);
            sendResult(BillingClient.BillingResponseCode.ERROR, null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LAUNCH_ACTIVITY) {
            Bundle extras = data == null ? null : data.getExtras();
            int responseCode = BillingHelper.getResponseCodeFromBundle(extras, TAG);
            // A canceled or failed screen is only logged; the bundle's code is broadcast
            // unchanged.
            if (resultCode != RESULT_OK || responseCode != 0) {
                BillingHelper.logWarn(TAG, "Activity finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
            }
            sendResult(responseCode, extras);
        }
        finish();
    }

    private void sendResult(int responseCode, Bundle extras) {
        // setPackage limits delivery to this app, which matches the not-exported receiver.
        // RESPONSE_CODE is put after the extras so it overrides any code the bundle carried.
        Intent intent = new Intent(BroadcastReceiverImpl.ACTION).setPackage(getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("RESPONSE_CODE", responseCode);
        sendBroadcast(intent);
    }
}
