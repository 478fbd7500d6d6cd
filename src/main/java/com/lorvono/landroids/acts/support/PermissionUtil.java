package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.os.Looper;

/** App-op checks of the app itself. */
public final class PermissionUtil {
    /** Whether the usage-stats app-op is allowed for this app. */
    public static final boolean isAppOpAllowed() {
        return PermissionHelper.isUsageAccessGranted(App.context);
    }

    /** A handler on the given looper, or on the main one. */
    public static Handler createHandler(Looper looper) {
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** The app's name as the launcher shows it. */
    public static final String getAppLabel() {
        return App.context.getPackageManager().getApplicationLabel(App.context.getApplicationInfo()).toString();
    }
}
