/*
 * Wraps a named MMKV store and reads and writes ints, longs, booleans, strings and Parcelables by
 * string key. Instances come from the static factory, which uses the process-wide appContext, so
 * that field must be set before any create call. The first constructor to run in a process
 * initializes MMKV under a shared lock. Each put writes to the store and then signals a
 * ContentResolver change on a URI built from the store name and key, so observers of that URI can
 * react. Reads fall back to the caller's default, and errors from the store are caught and
 * dropped.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Parcelable;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;

public final class KeyValueStore {
    public final Context context;
    public MMKV store;

    /**
     * Builds instances bound to appContext. The marker argument is ignored.
     */
    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {}

        public final KeyValueStore create(String storeName){
            Preconditions.checkNotNull(storeName, StringDecryptor.decrypt(""));
            boolean isInitialized = KeyValueStore.initialized;
            Context context = KeyValueStore.appContext;
            // Throws if appContext is still null, so it must be assigned before the first create.
            Preconditions.requireNotNull(context);
            return new KeyValueStore(context, storeName, false, null);
        }

        public final KeyValueStore createMultiProcess(String storeName){
            Preconditions.checkNotNull(storeName, StringDecryptor.decrypt(""));
            boolean isInitialized = KeyValueStore.initialized;
            Context context = KeyValueStore.appContext;
            Preconditions.requireNotNull(context);
            // Passing true opens the store in MULTI_PROCESS_MODE, so several processes can share
            // the same named store.
            return new KeyValueStore(context, storeName, true, null);
        }
    }

    public static final Factory factory;

    public KeyValueStore(Context context, String name, boolean multiProcess, DefaultConstructorMarker marker){
        this.context = context;
        this.name = name;

        // MMKV is initialized once per process, on first use
        if (!initialized) {
            // The outer check skips the lock once setup has run. The inner check stops a second
            // thread that passed the outer check from initializing again.
            synchronized (lock) {
                if (!initialized) {
                    // The flag is set before initialize, so if initialize throws, the error is
                    // reported and initialization is not attempted again.
                    initialized = true;
                    try {
                       MMKV.initialize(context);
                    } catch (Throwable e) {
                        StringDecryptor.decrypt("");
                        Preconditions.report(StringDecryptor.decrypt(""), e);
                    }
                }
            }
        }

        // If opening the store throws, store stays null. Every getter then returns its default,
        // and every put skips the write but still sends the change notification.
        try {
            if(multiProcess){
                this.store = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
            }else{
                this.store = MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE);
            }
        } catch (Throwable e) {
            StringDecryptor.decrypt("");
            Preconditions.report(StringDecryptor.decrypt(""), e);
        }
    }

    /**
     * Static, so every instance and the factory share one Context.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public final String name;

    public static boolean initialized;
    public static final Object lock;

    static {
        StringDecryptor.decrypt("");
        factory = new Factory(null);

        lock = new Object();
    }

    /**
     * Returns defaultValue unchanged when store is null or the read throws.
     */
    public final int getInt(String key, int defaultValue) {
        Preconditions.checkNotNull(key, StringDecryptor.decrypt(""));
        try {
            if(store != null) {
                defaultValue = store.getInt(key, defaultValue);
            }
        } catch(Throwable e) {
        }
        return defaultValue;
    }

    public final void putLong(String key, long value) {
        Preconditions.checkNotNull(key, StringDecryptor.decrypt(""));
        try {
            if(store != null) {
                store.putLong(key, value);
            }
            // Runs even when store is null, so observers are told of a change that was never
            // written.
            ContentResolver resolver = context.getContentResolver();
            if(resolver != null){
                // The URI path is name plus "/" plus key. For example, store "settings" and key
                // "count" give "settings/count".
                resolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(context, (name + "/" + key)), null);
            }
        } catch(Throwable e) {
        }
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        Preconditions.checkNotNull(key, StringDecryptor.decrypt(""));
        try {
            if(store != null) {
                defaultValue = store.getBoolean(key, defaultValue);
            }
        } catch(Throwable e) {
        }
        return defaultValue;
    }

    public final void putString(String key, String value) {
        ParameterChecks.checkNothing("", key, "", value);
        try {
            if(store != null) {
                store.putString(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if(resolver != null){
                resolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(context, (name + "/" + key)), null);
            }
        } catch(Throwable e) {
        }
    }

    /**
     * The default goes to decodeParcelable and is also kept separately, so a null result still
     * yields the caller's default.
     */
    public final <T extends Parcelable> T getParcelable(String key, Class<T> tClass, T defaultValue) {
        Preconditions.checkNotNull(key, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(tClass, StringDecryptor.decrypt(""));

        try {
            if(store != null) {
                T value = store.decodeParcelable(key, tClass, defaultValue);
                if(value != null){
                    defaultValue = value;
                }
            }
        } catch(Throwable e) {
        }

        return defaultValue;
    }

    public final void putBoolean(String key, boolean value) {
        Preconditions.checkNotNull(key, StringDecryptor.decrypt(""));
        try {
            if(store != null) {
                store.putBoolean(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if(resolver != null){
                resolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(context, (name + "/" + key)), null);
            }
        } catch(Throwable e) {
        }
    }

    public final void putInt(String key, int value) {
        Preconditions.checkNotNull(key, StringDecryptor.decrypt(""));
        try {
            if(store != null) {
                store.putInt(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if(resolver != null){
                resolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(context, (name + "/" + key)), null);
            }
        } catch(Throwable e) {
        }
    }

    public final void putParcelable(String key, Parcelable value) {
        Preconditions.checkNotNull(key, StringDecryptor.decrypt(""));
        // The value must be non-null here, unlike putString, which does not pass its value to
        // checkNotNull.
        Preconditions.checkNotNull(value, StringDecryptor.decrypt(""));
        try {
            if(store != null) {
                store.encode(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if(resolver != null){
                resolver.notifyChange(ValueNotifyProvider.uriHelper.buildUri(context, (name + "/" + key)), null);
            }
        } catch(Throwable e) {
        }
    }

    /**
     * A null result from the store is ignored, so the caller's default is returned.
     */
    public final String getString(String key, String defaultValue) {
        Preconditions.checkNotNull(key, StringDecryptor.decrypt(""));
        try {
            if(store != null) {
                String value = store.getString(key, defaultValue);
                if(value != null){
                    defaultValue = value;
                }
            }
        } catch(Throwable e) {
        }
        return defaultValue;
    }

    /**
     * Returns defaultValue unchanged when store is null or the read throws.
     */
    public final long getLong(String key, long defaultValue) {
        Preconditions.checkNotNull(key, StringDecryptor.decrypt(""));
        try {
            if(store != null) {
                defaultValue = store.getLong(key, defaultValue);
            }
        } catch(Throwable e) {
        }

        return defaultValue;
    }
}
