package com.lorvono.landroids.acts.support;

import com.lorvono.landroids.acts.cn.AutoCleanSettings;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved state of junk cleaning (KeyValueStore STORE_NAME): the last scan's results (written by
 * AutoCleanSettings.saveResults) and when they were made, when junk was last cleaned, and the size cleaned in all.
 */
public final class JunkCleanState {
    public static final JunkCleanState INSTANCE = new JunkCleanState();

    public static final String STORE_NAME = "junk_clean_state";
    public static final String KEY_PROCESS_COUNT = "process_count";
    public static final String KEY_SCAN_TIME = "scan_time";
    public static final String KEY_TOTAL_SIZE = "total_size";
    public static final String KEY_STORAGE_INFO = "storage_info";
    public static final String KEY_APP_JUNK = "app_junk";
    public static final String KEY_CACHE_JUNK = "cache_junk";
    public static final String KEY_RESIDUAL_JUNK = "residual_junk";
    /** Seconds since 1970 (int) of the last clean. */
    public static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
    public static final String KEY_CLEANED_SIZE = "cleaned_size";

    /** A scan's results stand for this long (unless junk is cleaned in between). */
    public static final long RESULTS_VALID_MILLIS = 10 * 60 * 1000L;
    /** After a clean the phone counts as clean for this long. */
    public static final int CLEANED_VALID_SECONDS = 5 * 60;

    /** Set by the home: its clean action (true) or its details action (false) opened junk cleaning. */
    public static boolean autoClean;

    private JunkCleanState() {
    }

    /** Fresh results of a finished scan are saved (made less than RESULTS_VALID_MILLIS ago, after the last clean). */
    public final boolean isComplete() {
        KeyValueStore store = KeyValueStore.factory.create(STORE_NAME);
        long scanTime = store.getLong(KEY_SCAN_TIME, 0L);
        if (scanTime <= 0L || System.currentTimeMillis() - scanTime >= RESULTS_VALID_MILLIS) {
            return false;
        }
        return scanTime / 1000L >= store.getInt(KEY_LAST_CLEAN_TIME, 0);
    }

    /** Junk was cleaned less than CLEANED_VALID_SECONDS ago. */
    public final boolean isCleaned() {
        int lastCleanTime = KeyValueStore.factory.create(STORE_NAME).getInt(KEY_LAST_CLEAN_TIME, 0);
        return lastCleanTime > 0 && TimeUtils.currentTime() - lastCleanTime < CLEANED_VALID_SECONDS;
    }

    /** The home's check before cleaning: true while the junk is still cleaned away (isCleaned). */
    public final boolean hasJunk() {
        return isCleaned();
    }

    /** The junk of the last scan that belongs to apps. */
    public final List<AppJunkInfo> getJunkInfos() {
        ArrayList<AppJunkInfo> junkInfos = new ArrayList<>(AutoCleanSettings.appJunkList);
        junkInfos.addAll(AutoCleanSettings.INSTANCE.getCacheJunkList());
        return junkInfos;
    }

    /** Records a clean of size bytes: its time, the size cleaned in all; the saved scan results are spent. */
    public final void onCleaned(long size) {
        KeyValueStore store = KeyValueStore.factory.create(STORE_NAME);
        store.putInt(KEY_LAST_CLEAN_TIME, TimeUtils.currentTime());
        store.putLong(KEY_CLEANED_SIZE, store.getLong(KEY_CLEANED_SIZE, 0L) + size);
        store.putLong(KEY_TOTAL_SIZE, 0L);
        store.putLong(KEY_SCAN_TIME, 0L);
    }
}
