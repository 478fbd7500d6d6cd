package com.lorvono.landroids.acts.support;

/** When the phone was last boosted and how many apps ran then; right after a boost the done page is shown instead. */
public final class PhoneBoostState {
    public static final PhoneBoostState INSTANCE = new PhoneBoostState();
    public static final String PREFS_NAME = "phone_boost";
    public static final String KEY_LAST_BOOST_TIME = "last_boost_time";
    public static final String KEY_LAST_BOOST_COUNT = "last_boost_count";
    public static final long BOOSTED_MILLIS = 120000L;

    private PhoneBoostState() {}

    public final boolean isBoosted() {
        long lastBoostTime = KeyValueStore.factory.create(PREFS_NAME).getLong(KEY_LAST_BOOST_TIME, 0L);
        return System.currentTimeMillis() - lastBoostTime < BOOSTED_MILLIS;
    }

    public final boolean isRunning() {
        return isBoosted();
    }
}
