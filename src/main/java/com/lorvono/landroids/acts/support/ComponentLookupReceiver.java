/*
 * Broadcast receiver that ignores what it receives, plus a static lookup that asks the package
 * manager which receivers in this app's own package answer a given action and returns that
 * component.
 */
package com.lorvono.landroids.acts.support;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ComponentLookupReceiver extends BroadcastReceiver {

    public static final String RECEIVER_ACTION = StringDecryptor.decrypt("");

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts carry no work here.
    }

    /**
     * Returns a component only when exactly one receiver matches; no match and several matches
     * both yield null.
     */
    public static ComponentName findReceiver(Context context) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        // Restricting the query to the app's own package keeps receivers in other apps out of the
        // result.
        intent.setPackage(context.getPackageName());

        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> resolveInfoList = pm.queryBroadcastReceivers(intent, 0);

        if (resolveInfoList.size() == 1) {
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            return new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name);
        } else if (resolveInfoList.size() > 1) {
            StringDecryptor.decrypt("");
        }
        return null;
    }
}
