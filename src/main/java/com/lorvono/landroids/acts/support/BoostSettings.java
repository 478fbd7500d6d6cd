/*
 * Holds the key-value store for the boost and notification settings. prefs wraps a KeyValueStore
 * created under STORE_NAME, and the ignore list is read from it once when the class loads. The
 * ignore list is stored as one string of package names joined by newlines.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The per-module notification switches and the phone boost ignore list. */
public final class BoostSettings {
    public static final BoostSettings INSTANCE = new BoostSettings();
    public static final String STORE_NAME = StringDecryptor.decrypt("");
    public static final String KEY_IGNORE_LIST = StringDecryptor.decrypt("");
    public static final String KEY_BOOST_NOTIFY = StringDecryptor.decrypt("");
    public static final String KEY_CLEAN_NOTIFY = StringDecryptor.decrypt("");
    public static final String KEY_CPU_COOLER_NOTIFY = StringDecryptor.decrypt("");
    public static final String KEY_BATTERY_NOTIFY = StringDecryptor.decrypt("");
    public static final String KEY_SECURITY_NOTIFY = StringDecryptor.decrypt("");
    public static final String KEY_WEB_PAGE_NOTIFY = StringDecryptor.decrypt("");
    public static final String KEY_CLIPBOARD_NOTIFY = StringDecryptor.decrypt("");
    /**
     * Must stay after the key constants and before ignoreList: static fields initialize in textual
     * order, and loadIgnoreList reads prefs.
     */
    public static final Prefs prefs = new Prefs(KeyValueStore.factory.create(STORE_NAME));
    /**
     * Loaded only once; saveIgnoreList writes the store but does not change this list, so callers
     * must update both.
     */
    public static final List<String> ignoreList = INSTANCE.loadIgnoreList();

    public static final class Prefs {
        public final KeyValueStore store;

        public Prefs(KeyValueStore store) {
            this.store = store;
        }

        public final boolean getBoolean(String key, boolean defaultValue) {
            return store.getBoolean(key, defaultValue);
        }

        public final void setBoolean(String key, boolean value) {
            store.putBoolean(key, value);
        }
    }

    public final List<String> loadIgnoreList() {
        String saved = prefs.store.getString(KEY_IGNORE_LIST, "");
        ArrayList<String> list = new ArrayList<>();
        // An empty saved value gives an empty list rather than a list with one empty name; "a\nb"
        // gives [a, b].
        if (saved != null && saved.length() > 0) {
            list.addAll(Arrays.asList(saved.split("\n")));
        }
        return list;
    }

    public final void saveIgnoreList(List<String> packages) {
        prefs.store.putString(KEY_IGNORE_LIST, String.join("\n", packages));
    }
}
