package com.lorvono.landroids.acts.support;

/** Frequency record and ad source of the exit ad (MainActivity allows it every 4 hours, twice a day). */
public final class ExitAdConfig {
    public static final String STORE_NAME = "exit_ad";
    public static final String KEY_LAST_SHOW_TIME = "last_show_time";
    public static final String KEY_SHOW_COUNT = "show_count";
    public static final String PLACEMENT = StringDecryptor.decrypt("");
    public static final KeyValueStore store = KeyValueStore.factory.create(STORE_NAME);
    public static final AdPicker<ExitAd> adPicker = new AdPicker<>(ExitAd::new, PLACEMENT);
}
