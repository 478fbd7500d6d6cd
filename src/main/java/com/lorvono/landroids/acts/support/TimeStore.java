package com.lorvono.landroids.acts.support;

/** When the battery was last saved; within two minutes of it the done page is shown instead of a new scan. */
public final class TimeStore {
    public static final String STORE_NAME = "battery_saver";
    public static final String KEY_LAST_TIME = "last_save_time";

    private TimeStore() {}

    public static void save(long time) {
        KeyValueStore.factory.create(STORE_NAME).putLong(KEY_LAST_TIME, time);
    }

    public static long getLastTime() {
        return KeyValueStore.factory.create(STORE_NAME).getLong(KEY_LAST_TIME, 0L);
    }
}
