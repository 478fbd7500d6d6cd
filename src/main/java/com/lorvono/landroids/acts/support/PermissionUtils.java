/*
 * Opens this app's system details page and answers usage-access and overlay checks against the app
 * context.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the app's own system settings page, and the permission checks other screens ask for. */
public final class PermissionUtils {
    public static final void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Needed when context is not an Activity, since starting an activity from any other
        // context without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static final boolean isUsageAccessGranted() {
        return PermissionHelper.isUsageAccessGranted(App.context);
    }

    public static final boolean isOverlayGranted() {
        return Settings.canDrawOverlays(App.context);
    }
}
