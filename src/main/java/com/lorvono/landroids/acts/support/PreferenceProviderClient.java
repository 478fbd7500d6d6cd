/*
 * Reads and writes int and long values held by a PreferenceProvider through ContentResolver.call.
 * Each method packs the package prefix, a module name and a value or default into a Bundle, calls
 * the provider's URI, and retries up to three times, 10 ms apart, while no Bundle comes back.
 * Getters fall back to the default when every call returns null, and to zero when an exception
 * occurs in a non-debuggable build; debuggable builds rethrow. Setters ignore the reply's
 * contents.
 */
package com.lorvono.landroids.acts.support;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.oh.ad.core.common.preference.PreferenceProvider;

public final class PreferenceProviderClient {

    /**
     * Sent with every request alongside the module name.
     */
    public final String packagePrefix;

    public PreferenceProviderClient(String packagePrefix) {
        this.packagePrefix = packagePrefix;
    }

    /**
     * Example: with default 5 and all four calls returning null, the result is 5; if an exception
     * is thrown in a non-debuggable build, it is 0, not 5.
     */
    public final int getInt(String module, int defaultValue) {
        try {
            Bundle container = new Bundle();
            container.putString(StringDecryptor.decrypt(""), packagePrefix);
            container.putString(StringDecryptor.decrypt(""), module);
            container.putInt(StringDecryptor.decrypt(""), defaultValue);

            Uri uri = PreferenceProvider.Companion.getContentUri(AppEnvironment.INSTANCE.getAppContext());
            String method = StringDecryptor.decrypt("");

            ContentResolver contentResolver = AppEnvironment.INSTANCE.getAppContext().getContentResolver();
            String str = null;

            // The call is synchronous, so a failing provider blocks the calling thread for up to
            // four calls plus about 30 ms of sleep.
            Bundle res = contentResolver.call(uri, method, str, container);
            // The provider is asked up to three more times before giving up
            if (res == null) {
                int attempt = 0;

                while (attempt < 3 && res == null) {
                    attempt += 1;
                    try {
                        // An interrupted sleep only shortens the wait; the retry still runs.
                        Thread.sleep(10L);
                    } catch (Throwable th) {
                    }
                    res = AppEnvironment.INSTANCE.getAppContext().getContentResolver().call(uri, method, str, container);
                }
            }

            boolean isEmpty = res == null;
            int result;
            if (isEmpty) {
                result = defaultValue;
            } else {
                // The default goes out in the request and is also used when the reply lacks the
                // result key.
                result = res.getInt(StringDecryptor.decrypt(""), defaultValue);
            }

            return result;
        } catch (Throwable th) {
            // Debuggable builds surface the failure; other builds return 0 rather than
            // defaultValue.
            if (DebuggableCheck.INSTANCE.isDebuggable()) {
                throw th;
            }
            return 0;
        }
    }

    /**
     * Same flow as getInt with long values: default 7L with four null replies gives 7L, and an
     * exception in a non-debuggable build gives 0L.
     */
    public final long getLong(String module, long defaultValue) {
        try {
            Bundle container = new Bundle();
            container.putString(StringDecryptor.decrypt(""), packagePrefix);
            container.putString(StringDecryptor.decrypt(""), module);
            container.putLong(StringDecryptor.decrypt(""), defaultValue);

            Uri uri = PreferenceProvider.Companion.getContentUri(AppEnvironment.INSTANCE.getAppContext());
            String method = StringDecryptor.decrypt("");

            ContentResolver contentResolver = AppEnvironment.INSTANCE.getAppContext().getContentResolver();
            String str = null;

            Bundle res = contentResolver.call(uri, method, str, container);
            if (res == null) {
                int attempt = 0;

                while (attempt < 3 && res == null) {
                    attempt += 1;
                    try {
                        Thread.sleep(10L);
                    } catch (Throwable th) {
                    }
                    res = AppEnvironment.INSTANCE.getAppContext().getContentResolver().call(uri, method, str, container);
                }
            }

            boolean isEmpty = res == null;
            long result;
            if (isEmpty) {
                result = defaultValue;
            } else {
                result = res.getLong(StringDecryptor.decrypt(""), defaultValue);
            }

            return result;
        } catch (Throwable th) {
            if (DebuggableCheck.INSTANCE.isDebuggable()) {
                throw th;
            }
            return 0L;
        }
    }

    /**
     * A write counts as done once any call returns a Bundle. After the initial call and three
     * retries all return null, the write is dropped without error.
     */
    public final void putInt(String module, int value) {
        try {
            Bundle container = new Bundle();
            container.putString(StringDecryptor.decrypt(""), packagePrefix);
            container.putString(StringDecryptor.decrypt(""), module);
            container.putInt(StringDecryptor.decrypt(""), value);

            Uri uri = PreferenceProvider.Companion.getContentUri(AppEnvironment.INSTANCE.getAppContext());
            String method = StringDecryptor.decrypt("");

            ContentResolver contentResolver = AppEnvironment.INSTANCE.getAppContext().getContentResolver();
            String str = null;

            Bundle res = contentResolver.call(uri, method, str, container);
            if (res == null) {
                int attempt = 0;

                // Unlike the getters, the loop checks only the count and leaves through break on
                // the first non-null reply.
                while (attempt < 3) {
                    attempt += 1;
                    try {
                        Thread.sleep(10L);
                    } catch (Throwable th) {
                    }
                    Bundle retryRes = AppEnvironment.INSTANCE.getAppContext().getContentResolver().call(uri, method, str, container);
                    if (retryRes != null) {
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            if (DebuggableCheck.INSTANCE.isDebuggable()) {
                throw th;
            }
        }
    }

    /**
     * Mirrors putInt with a long value, including the retries and the silent drop after four null
     * replies.
     */
    public final void putLong(String module, long value) {
        try {
            Bundle container = new Bundle();
            container.putString(StringDecryptor.decrypt(""), packagePrefix);
            container.putString(StringDecryptor.decrypt(""), module);
            container.putLong(StringDecryptor.decrypt(""), value);

            Uri uri = PreferenceProvider.Companion.getContentUri(AppEnvironment.INSTANCE.getAppContext());
            String method = StringDecryptor.decrypt("");

            ContentResolver contentResolver = AppEnvironment.INSTANCE.getAppContext().getContentResolver();
            String str = null;

            Bundle res = contentResolver.call(uri, method, str, container);
            if (res == null) {
                int attempt = 0;

                while (attempt < 3) {
                    attempt += 1;
                    try {
                        Thread.sleep(10L);
                    } catch (Throwable th) {
                    }
                    Bundle retryRes = AppEnvironment.INSTANCE.getAppContext().getContentResolver().call(uri, method, str, container);
                    if (retryRes != null) {
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            if (DebuggableCheck.INSTANCE.isDebuggable()) {
                throw th;
            }
        }
    }
}
