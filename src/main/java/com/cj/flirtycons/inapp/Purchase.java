/*
 * Parses the purchase JSON once in the constructor and keeps only two fields. A missing productId
 * throws JSONException, while a missing developerPayload becomes an empty string.
 */
package com.cj.flirtycons.inapp;

import org.json.JSONException;
import org.json.JSONObject;

// A purchase as Google Play's purchase data (JSON) describes it
public class Purchase
{
    private final String mSku;
    private final String mDeveloperPayload;

    public Purchase(String jsonPurchaseInfo) throws JSONException
    {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.getString("productId");
        mDeveloperPayload = o.optString("developerPayload");
    }

    public String getSku()
    {
        return mSku;
    }

    public String getDeveloperPayload()
    {
        return mDeveloperPayload;
    }
}
