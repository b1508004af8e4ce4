package b.f.a.b.f.e;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The store's in-app billing service as the client binds to it. X is acknowledgePurchase.
 * A service implements it by extending {@link Stub}; a client in another process reaches it
 * through the proxy {@link e}.
 */
public interface c extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException;

    Bundle X(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

    abstract class Stub extends Binder implements c {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < e.IS_BILLING_SUPPORTED || code > e.ACKNOWLEDGE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int apiVersion = data.readInt();
            String packageName = data.readString();
            Object result;
            switch (code) {
                case e.IS_BILLING_SUPPORTED:
                    result = isBillingSupported(apiVersion, packageName, data.readString());
                    break;
                case e.GET_SKU_DETAILS:
                    result = getSkuDetails(apiVersion, packageName, data.readString(), e.readBundle(data));
                    break;
                case e.GET_PURCHASES:
                    result = getPurchases(apiVersion, packageName, data.readString(), data.readString());
                    break;
                case e.CONSUME_PURCHASE:
                    result = consumePurchase(apiVersion, packageName, data.readString());
                    break;
                case e.GET_BUY_INTENT_EXTRA_PARAMS:
                    result = getBuyIntentExtraParams(apiVersion, packageName, data.readString(), data.readString(), data.readString(), e.readBundle(data));
                    break;
                case e.ACKNOWLEDGE:
                    result = X(apiVersion, packageName, data.readString(), e.readBundle(data));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            if (result instanceof Integer) {
                reply.writeInt((Integer) result);
            } else {
                e.writeBundle(reply, (Bundle) result);
            }
            return true;
        }
    }
}
