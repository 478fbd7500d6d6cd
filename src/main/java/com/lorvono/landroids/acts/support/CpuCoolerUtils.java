package com.lorvono.landroids.acts.support;

/** When the CPU was last cooled; right after a cooling the done page is shown instead of a new scan. */
public final class CpuCoolerUtils {
    public static final String STORE_NAME = "cpu_cooler";
    public static final String KEY_LAST_COOL_TIME = "last_cool_time";
    public static final long COOL_DOWN_MILLIS = 120000L;
    public static final KeyValueStore prefs = KeyValueStore.factory.create(STORE_NAME);

    private CpuCoolerUtils() {}

    public static void setLastCoolTime(long time) {
        prefs.putLong(KEY_LAST_COOL_TIME, time);
    }

    public static long getLastCoolTime() {
        return prefs.getLong(KEY_LAST_COOL_TIME, 0L);
    }

    public static boolean isCoolingDown() {
        return System.currentTimeMillis() - getLastCoolTime() < COOL_DOWN_MILLIS;
    }
}
