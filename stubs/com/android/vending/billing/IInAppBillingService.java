// Stand-in: the interface of Google Play's in-app billing service (version 3), with only the
// calls that IabHelper makes. The host (Google Play) is not rebuilt; see PlayBillingStandIn.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface
{
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    // A service in this process: asInterface hands back the service object itself
    abstract class Stub extends Binder implements IInAppBillingService
    {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process yields null here, unlike the AIDL-generated Stub, which
         * wraps it in a proxy.
         */
        public static IInAppBillingService asInterface(IBinder binder)
        {
            return (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }
    }
}
