// Stand-in for Google Play's billing service, which is not rebuilt. Its purchase screen closes with
// "user cancelled" (response 1) unless a test's own call to setPaid made it pay; then it answers with
// the purchase data and the SKU is owned: a later buy answers "item already owned" (response 7).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class PlayBillingStandIn extends IInAppBillingService.Stub
{
    private final Context mContext;
    private final Set<String> mOwned = new HashSet<>();
    private boolean mPaid;

    public PlayBillingStandIn(Context context)
    {
        mContext = context;
    }

    public void setPaid(boolean paid)
    {
        mPaid = paid;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type)
    {
        // Answers 0 for any API version and type, where Google Play checks both.
        return 0;
    }

    // The purchase screen answers with the extras of the intent it was started with
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
    {
        Bundle bundle = new Bundle();
        if (mOwned.contains(sku))
        {
            bundle.putInt("RESPONSE_CODE", 7);
            return bundle;
        }
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        screen.putExtra("RESPONSE_CODE", mPaid ? 0 : 1);
        if (mPaid)
        {
            mOwned.add(sku);
            // Only productId and developerPayload, with no signature extra, unlike Google Play,
            // which also sends orderId, purchaseToken and a signature.
            screen.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":" + org.json.JSONObject.quote(sku)
                    + ",\"developerPayload\":" + org.json.JSONObject.quote(developerPayload) + "}");
        }
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, sku.hashCode(), screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }
}
