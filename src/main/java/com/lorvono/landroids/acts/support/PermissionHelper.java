/*
 * Tells, for each of five special permissions, whether the app holds it, and opens the system
 * settings page that grants it. checkStatus asks the system once per type and keeps the answer in
 * statusCache until refresh clears it. request registers a ReturnWatcher on the application and
 * then starts the settings page. The watcher clears the cache and calls the callback when the
 * requesting activity is resumed after having been paused, so checks made in the callback read
 * fresh values.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.EnumMap;

/**
 * The special permissions the app asks for, how to tell whether each is granted and which system settings
 * page grants it. request() opens that page and reports back when the user returns to the activity.
 */
public final class PermissionHelper {
    /**
     * The watcher refreshes this shared instance, so statuses cached by any other instance are not
     * cleared on return.
     */
    public static final PermissionHelper INSTANCE = new PermissionHelper();
    /**
     * An entry stays until refresh, so a permission granted or revoked in settings is not seen
     * before then.
     */
    public final EnumMap<PermissionType, PermissionStatus> statusCache = new EnumMap<>(PermissionType.class);

    public enum PermissionType {
        BACKGROUND_START_ACTIVITY,
        SYSTEM_ALERT_WINDOW,
        USAGE_ACCESS,
        ACCESS_NOTIFICATIONS,
        POST_NOTIFICATION
    }

    public enum PermissionStatus {
        GRANTED,
        DENIED,
        /**
         * Returned only for BACKGROUND_START_ACTIVITY on devices below Android 10.
         */
        NOT_APPLICABLE
    }

    public interface Callback {
        void onResult(PermissionType type);
    }

    /** Forgets the statuses seen so far (they may have changed in the system settings). */
    public final void refresh() {
        statusCache.clear();
    }

    /** Kotlin default-argument form: the fourth argument is not used by callers (mask 4 leaves it default). */
    public static final PermissionStatus checkStatus(PermissionHelper helper, Context context, PermissionType type, Object unused, int mask) {
        // The unused argument and the mask are ignored, so the call is the same as
        // helper.checkStatus(context, type).
        return helper.checkStatus(context, type);
    }

    public final PermissionStatus checkStatus(Context context, PermissionType type) {
        // A cached answer is returned without asking the system again.
        PermissionStatus cached = statusCache.get(type);
        if (cached != null) {
            return cached;
        }
        PermissionStatus status;
        switch (type) {
            // Example: on Android 9 (API 28) this gives NOT_APPLICABLE without any check, and that
            // answer is cached like the others.
            case BACKGROUND_START_ACTIVITY:
                // From Android 10 on, an app may start activities from the background once it may draw overlays
                status = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? PermissionStatus.NOT_APPLICABLE
                        : (Settings.canDrawOverlays(context) ? PermissionStatus.GRANTED : PermissionStatus.DENIED);
                break;
            case SYSTEM_ALERT_WINDOW:
                status = Settings.canDrawOverlays(context) ? PermissionStatus.GRANTED : PermissionStatus.DENIED;
                break;
            case USAGE_ACCESS:
                status = isUsageAccessGranted(context) ? PermissionStatus.GRANTED : PermissionStatus.DENIED;
                break;
            case ACCESS_NOTIFICATIONS:
                status = NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())
                        ? PermissionStatus.GRANTED : PermissionStatus.DENIED;
                break;
            // Covers POST_NOTIFICATION, the only type left, which counts as granted when
            // notifications are enabled for the app.
            default:
                status = NotificationManagerCompat.from(context).areNotificationsEnabled()
                        ? PermissionStatus.GRANTED : PermissionStatus.DENIED;
                break;
        }
        // Every computed status is cached, including DENIED and NOT_APPLICABLE.
        statusCache.put(type, status);
        return status;
    }

    /**
     * Only MODE_ALLOWED counts, so any other mode, such as MODE_DEFAULT or MODE_IGNORED, gives
     * false, as does a missing AppOpsManager.
     */
    public static final boolean isUsageAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // checkOpNoThrow reports a failure as MODE_ERRORED instead of throwing, and that also
        // gives false here.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public final void request(Activity activity, PermissionType type, Callback callback) {
        // Names this app for the overlay page and for the app-details fallback.
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent;
        switch (type) {
            case BACKGROUND_START_ACTIVITY:
            // Both types are granted on the same overlay page, matching checkStatus, which tests
            // both with canDrawOverlays.
            case SYSTEM_ALERT_WINDOW:
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
                break;
            case USAGE_ACCESS:
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                break;
            case ACCESS_NOTIFICATIONS:
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                break;
            // POST_NOTIFICATION opens the app's notification settings, named by the package extra
            // rather than by a URI.
            default:
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                break;
        }
        // The answer comes when the user is back from the settings page
        Application application = activity.getApplication();
        // Registered before the page starts, so the watcher sees the pause caused by leaving the
        // activity.
        application.registerActivityLifecycleCallbacks(new ReturnWatcher(application, activity, type, callback));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // Opens the app-details page when the specific page cannot be started; if this start
            // throws too, the exception reaches the caller and the watcher stays registered.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
        }
    }

    /** Tells the callback once the requesting activity is resumed again after the settings page. */
    public static final class ReturnWatcher implements Application.ActivityLifecycleCallbacks {
        public final Application application;
        public final Activity activity;
        public final PermissionType type;
        public final Callback callback;
        /**
         * Set once the requesting activity has been paused, so a resume before the user leaves is
         * not taken as the return.
         */
        public boolean left;

        public ReturnWatcher(Application application, Activity activity, PermissionType type, Callback callback) {
            this.application = application;
            this.activity = activity;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onActivityPaused(Activity paused) {
            if (paused == activity) {
                left = true;
            }
        }

        @Override
        public void onActivityResumed(Activity resumed) {
            if (resumed == activity && left) {
                // Unregistered first, so the callback fires at most once per request.
                application.unregisterActivityLifecycleCallbacks(this);
                // Clears cached statuses, so checkStatus called from the callback asks the system
                // again.
                INSTANCE.refresh();
                callback.onResult(type);
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                // Stops watching a destroyed activity, and the callback is then never called for
                // this request.
                application.unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }
    }
}
