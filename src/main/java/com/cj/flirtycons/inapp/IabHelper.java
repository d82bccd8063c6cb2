/*
 * Uses Google Play's billing service in a fixed order. startSetup binds the service and checks
 * that version 3 in-app items are supported. launchPurchaseFlow then asks for a buy intent, stores
 * the request code and listener, and starts the purchase screen. The host activity must pass each
 * onActivityResult call to handleActivityResult, which answers the stored listener once. Every
 * outcome reaches a listener as an IabResult, with a Purchase only on success.
 */
package com.cj.flirtycons.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

// Talks to Google Play's in-app billing service (API version 3)
public class IabHelper
{
    /**
     * These four are Google Play's billing response codes; other codes, such as 7 for an item
     * already owned, pass through unchanged as the IabResult response.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    /**
     * Key of the response code both in the buy-intent Bundle and in the purchase screen's result
     * extras.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";

    public interface OnIabSetupFinishedListener
    {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener
    {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final Context mContext;
    /**
     * Null until onServiceConnected runs, and null again after the service disconnects.
     */
    private IInAppBillingService mService;
    /**
     * mRequestCode and mPurchaseListener describe the single pending purchase; launchPurchaseFlow
     * sets them and handleActivityResult reads and clears them.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    // The public key would check the purchases' signatures; this helper makes no such check
    public IabHelper(Context context, String base64PublicKey)
    {
        // The application context is used to bind the service, so the helper holds no Activity.
        mContext = context.getApplicationContext();
    }

    public void startSetup(final OnIabSetupFinishedListener listener)
    {
        ServiceConnection connection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder)
            {
                // Starts at 3, so a throwing bind or check still reports "unavailable" to the
                // listener.
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                try
                {
                    mService = IInAppBillingService.Stub.asInterface(binder);
                    // 0 means version 3 in-app billing can be used by this package; mService stays
                    // set even when the answer is not 0.
                    response = mService.isBillingSupported(3, mContext.getPackageName(), "inapp");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // A code of 0 reads "Setup successful (response: 0)"; any other code gives
                // "Billing service unavailable" with that code appended.
                listener.onIabSetupFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                        ? "Setup successful" : "Billing service unavailable"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                mService = null;
            }
        };
        // Since Android 5.0, bindService rejects an implicit service intent, so the package is set
        // explicitly.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE))
        {
            // When the bind fails, this runs before startSetup returns and no ServiceConnection
            // callback follows.
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload)
    {
        try
        {
            // If setup has not connected, mService is null, and the NullPointerException goes to
            // the catch below, which reports response 6.
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, "inapp", developerPayload);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK)
            {
                // For example, an owned item gives "Unable to buy item (response: 7)" with a null
                // Purchase; nothing is stored, so no result will be matched later.
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored only when a screen will actually start; a second flow begun before the first
            // returns replaces both values.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The result comes back to act's onActivityResult under requestCode, with an empty
            // fill-in intent and no flags.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception here, including a Bundle with no BUY_INTENT, reports response 6.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Failed to send buy intent"), null);
        }
    }

    // Reads the purchase screen's result; returns false for a request this helper did not start
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // For example, with 1000 pending, a result for 1003 returns false and the pending listener
        // stays in place.
        if (listener == null || requestCode != mRequestCode)
        {
            return false;
        }
        // Cleared before the callback, so a repeated result returns false, and a flow started
        // inside the callback is not wiped afterwards.
        mPurchaseListener = null;

        // RESULT_CANCELED or missing data gives 1; RESULT_OK with no RESPONSE_CODE extra counts as
        // 0.
        int response = data == null || resultCode != Activity.RESULT_OK ? BILLING_RESPONSE_RESULT_USER_CANCELED
                : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        if (response != BILLING_RESPONSE_RESULT_OK)
        {
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed"), null);
            return true;
        }
        try
        {
            // If building the Purchase throws, the catch reports response 6 as "Bad purchase
            // data".
            Purchase purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase successful"), purchase);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Bad purchase data"), null);
        }
        // True means the result was this helper's, whether or not the purchase succeeded.
        return true;
    }
}
