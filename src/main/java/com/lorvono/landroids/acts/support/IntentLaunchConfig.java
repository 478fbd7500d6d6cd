package com.lorvono.landroids.acts.support;

/** Launch count, frequency record and ad source of the launch ad (MainActivity allows it from the second launch, every 4 hours, twice a day). */
public final class IntentLaunchConfig {
    public static final String STORE_NAME = "launch_ad";
    public static final String KEY_LAUNCH_COUNT = "launch_count";
    public static final String KEY_LAST_SHOW_TIME = "last_show_time";
    public static final String KEY_SHOW_COUNT = "show_count";
    public static final String PLACEMENT = StringDecryptor.decrypt("");
    public static final KeyValueStore store = KeyValueStore.factory.create(STORE_NAME);
    public static final AdPicker<LaunchAd> adPicker = new AdPicker<>(LaunchAd::new, PLACEMENT);
}
