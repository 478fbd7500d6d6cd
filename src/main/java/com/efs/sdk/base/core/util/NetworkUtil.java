/*
 * Reports whether the active network is connected; a missing service, no active network or any
 * thrown error all count as not connected.
 */
package com.efs.sdk.base.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkUtil {

    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable th) {
            // A SecurityException, as when the network-state permission is missing, lands in this
            // catch and gives false.
            Log.w("efs.base", th);
            return false;
        }
    }
}
