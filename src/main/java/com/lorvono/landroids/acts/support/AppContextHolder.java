/*
 * Keeps a static context for the battery monitor and saves its charging progress as longs in one
 * private preferences file (mode 0) through ChargeStore. The context must be set before any
 * ChargeStore call, since each save reads it through context(), which fails the null check while
 * it is still unset. Both saves use apply(), so the write is queued and the caller does not wait
 * for it.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.content.Context;

/** The battery monitor's context (set by MonitorProvider.onCreate) and its saved charging progress. */
public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public static final String PREFS_NAME = StringDecryptor.decrypt("");
    public static final String KEY_CHARGE_MILLIS = StringDecryptor.decrypt("");
    public static final String KEY_CHARGE_START = StringDecryptor.decrypt("");
    public static final ChargeStore store = new ChargeStore();

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public static final class ChargeStore {
        public final Context context() {
            Context ctx = AppContextHolder.context;
            Preconditions.checkNotNull(ctx, StringDecryptor.decrypt(""));
            return ctx;
        }

        public final void saveChargeMillis(long millis) {
            context().getSharedPreferences(PREFS_NAME, 0).edit().putLong(KEY_CHARGE_MILLIS, millis).apply();
        }

        public final void saveChargeStart(long start) {
            context().getSharedPreferences(PREFS_NAME, 0).edit().putLong(KEY_CHARGE_START, start).apply();
        }
    }
}
