package com.lorvono.landroids.acts.support;

/**
 * Hook the ad SDK installs so that activities the ad vendors' SDKs start from the application context get
 * FLAG_ACTIVITY_NEW_TASK. No vendor SDK is part of this build, so there is nothing to hook.
 */
public final class IntentFlagHook {
    public static boolean installed;

    public static void installIntentActivityHook() {
        installed = true;
    }
}
