package com.lorvono.landroids.acts.support;

/** App-op checks of the app itself. */
public final class PermissionUtil {
    /** Whether the usage-stats app-op is allowed for this app. */
    public static final boolean isAppOpAllowed() {
        return PermissionHelper.isUsageAccessGranted(App.context);
    }

    /** The app's name as the launcher shows it. */
    public static final String getAppLabel() {
        return App.context.getPackageManager().getApplicationLabel(App.context.getApplicationInfo()).toString();
    }
}
