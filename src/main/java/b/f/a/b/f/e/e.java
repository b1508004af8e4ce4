package b.f.a.b.f.e;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for a billing service in another process: each call of {@link c} becomes one binder
 * transaction, answered by {@link c.Stub#onTransact}.
 */
public final class e implements c {
    static final int IS_BILLING_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION;
    static final int GET_SKU_DETAILS = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int GET_PURCHASES = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int CONSUME_PURCHASE = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int GET_BUY_INTENT_EXTRA_PARAMS = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int ACKNOWLEDGE = IBinder.FIRST_CALL_TRANSACTION + 8;

    private final IBinder remote;

    public e(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
        return (Integer) call(IS_BILLING_SUPPORTED, apiVersion, null, packageName, type);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException {
        return (Bundle) call(GET_SKU_DETAILS, apiVersion, skus, packageName, type);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
        return (Bundle) call(GET_PURCHASES, apiVersion, null, packageName, type, continuationToken);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
        return (Integer) call(CONSUME_PURCHASE, apiVersion, null, packageName, purchaseToken);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException {
        return (Bundle) call(GET_BUY_INTENT_EXTRA_PARAMS, apiVersion, extraParams, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle X(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException {
        return (Bundle) call(ACKNOWLEDGE, apiVersion, extraParams, packageName, purchaseToken);
    }

    /**
     * Writes the version, the strings and, for the calls that take one, the trailing Bundle; reads
     * back an int (isBillingSupported, consumePurchase) or a Bundle (all others).
     */
    private Object call(int code, int apiVersion, Bundle bundle, String... strings) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(apiVersion);
            for (String string : strings) {
                data.writeString(string);
            }
            if (code == GET_SKU_DETAILS || code == GET_BUY_INTENT_EXTRA_PARAMS || code == ACKNOWLEDGE) {
                writeBundle(data, bundle);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            if (code == IS_BILLING_SUPPORTED || code == CONSUME_PURCHASE) {
                return reply.readInt();
            }
            return readBundle(reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
        }
    }

    static Bundle readBundle(Parcel parcel) {
        return parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
    }
}
