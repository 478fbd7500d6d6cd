/*
 * Holds the counter keys and the store that keeps them; every string is produced by
 * StringDecryptor.decrypt when the class is first used, and the store is opened once from
 * STORE_NAME.
 */
package com.lorvono.landroids.acts.support;

/** Keys and store of the notification and shortcut launch counters, and the source tags sent with their events. */
public final class PrefKeys {
    public static final String STORE_NAME = StringDecryptor.decrypt("");
    public static final String SOURCE = StringDecryptor.decrypt("");
    public static final String sourceTag = StringDecryptor.decrypt("");
    public static final String EVENT_CATEGORY = StringDecryptor.decrypt("");

    public static final String SPACE_CLEAN_COUNT = StringDecryptor.decrypt("");
    public static final String BATTERY_SAVER_COUNT = StringDecryptor.decrypt("");
    public static final String CPU_COOLER_COUNT = StringDecryptor.decrypt("");
    public static final String JUNK_CLEAN_COUNT = StringDecryptor.decrypt("");
    public static final String CPU_COOLER_DETAIL_COUNT = StringDecryptor.decrypt("");
    public static final String APP_LOCK_COUNT = StringDecryptor.decrypt("");
    public static final String PHONE_BOOST_COUNT = StringDecryptor.decrypt("");
    public static final String WIFI_SECURITY_COUNT = StringDecryptor.decrypt("");

    /**
     * Nine notification keys, read by name elsewhere; their text exists only after StringDecryptor
     * has run during class initialization.
     */
    public static final String KEY_NOTIF_1 = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_2 = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_3 = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_4 = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_5 = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_6 = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_7 = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_8 = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_9 = StringDecryptor.decrypt("");

    /**
     * Static fields initialize in textual order, so STORE_NAME is already set when the factory
     * creates this store; moving this field above it would pass null.
     */
    public static final KeyValueStore prefsStore = KeyValueStore.factory.create(STORE_NAME);
}
