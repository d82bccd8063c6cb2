/*
 * Reads and writes one boolean in a private SharedPreferences file named by prefName. apply
 * updates memory at once and disk later, and a key that was never written reads false.
 */
package com.cj.flirtycons.utils;

import android.content.Context;

public class PrefrencesClass
{
    public static void setBoolPreference(Context context, String prefName, String key, boolean value)
    {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolPreference(Context context, String prefName, String key)
    {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
