package com.lorvono.landroids.acts.support;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Running processes, as the junk clean and phone boost results record them. */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** Number of app processes running now (0 when the system does not tell). */
    public static int getRunningAppCount() {
        ActivityManager activityManager = (ActivityManager) App.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return 0;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        return processes == null ? 0 : processes.size();
    }
}
