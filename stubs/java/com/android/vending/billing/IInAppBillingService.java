package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the billing library's AIDL interface: the store's in-app billing service as the
 * client binds to it.
 * A service implements it by extending {@link Stub}; a client in another process reaches it
 * through the proxy {@link Stub.Proxy}.
 */
public interface IInAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException;

    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

    /**
     * Unlike a Stub generated by the AIDL tool, this one has no static asInterface method. A
     * client therefore wraps the service's binder itself with new Stub.Proxy(binder), and a binder
     * from the same process is not turned back into its local object. The interface also carries
     * only six of the billing service's calls: getBuyIntent and others are left out, so their
     * transaction codes reach Binder's default onTransact.
     */
    abstract class Stub extends Binder implements IInAppBillingService {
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
            if (code < Proxy.IS_BILLING_SUPPORTED || code > Proxy.ACKNOWLEDGE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int apiVersion = data.readInt();
            String packageName = data.readString();
            Object result;
            switch (code) {
                case Proxy.IS_BILLING_SUPPORTED:
                    result = isBillingSupported(apiVersion, packageName, data.readString());
                    break;
                case Proxy.GET_SKU_DETAILS:
                    result = getSkuDetails(apiVersion, packageName, data.readString(), Proxy.readBundle(data));
                    break;
                case Proxy.GET_PURCHASES:
                    result = getPurchases(apiVersion, packageName, data.readString(), data.readString());
                    break;
                case Proxy.CONSUME_PURCHASE:
                    result = consumePurchase(apiVersion, packageName, data.readString());
                    break;
                case Proxy.GET_BUY_INTENT_EXTRA_PARAMS:
                    result = getBuyIntentExtraParams(apiVersion, packageName, data.readString(), data.readString(), data.readString(), Proxy.readBundle(data));
                    break;
                case Proxy.ACKNOWLEDGE:
                    result = acknowledgePurchase(apiVersion, packageName, data.readString(), Proxy.readBundle(data));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            if (result instanceof Integer) {
                reply.writeInt((Integer) result);
            } else {
                Proxy.writeBundle(reply, (Bundle) result);
            }
            return true;
        }

        /**
         * Proxy for a billing service in another process: each call of {@link IInAppBillingService}
         * becomes one binder transaction, answered by {@link Stub#onTransact}.
         */
        public static final class Proxy implements IInAppBillingService {
            static final int IS_BILLING_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION;
            static final int GET_SKU_DETAILS = IBinder.FIRST_CALL_TRANSACTION + 1;
            static final int GET_PURCHASES = IBinder.FIRST_CALL_TRANSACTION + 3;
            static final int CONSUME_PURCHASE = IBinder.FIRST_CALL_TRANSACTION + 4;
            static final int GET_BUY_INTENT_EXTRA_PARAMS = IBinder.FIRST_CALL_TRANSACTION + 7;
            static final int ACKNOWLEDGE = IBinder.FIRST_CALL_TRANSACTION + 8;

            private final IBinder remote;

            public Proxy(IBinder remote) {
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
            public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException {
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
    }
}
