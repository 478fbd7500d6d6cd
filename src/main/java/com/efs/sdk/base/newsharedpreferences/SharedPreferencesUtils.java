/*
 * Opens the named SharedPreferences in MODE_PRIVATE, so only this app can read it.
 */
package com.efs.sdk.base.newsharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 使用的 SharedPreferences
 */
public final class SharedPreferencesUtils {

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
