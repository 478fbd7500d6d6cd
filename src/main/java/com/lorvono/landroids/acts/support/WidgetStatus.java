/*
 * Writes two boolean flags, one per widget kind, into a named key-value store from
 * KeyValueStore.factory. Each setter opens the store by name and overwrites its key, so the last
 * value written wins.
 */
package com.lorvono.landroids.acts.support;

/** Whether the app's home-screen widgets are placed (their providers' onEnabled/onDisabled set it). */
public final class WidgetStatus {
    public static final WidgetStatus INSTANCE = new WidgetStatus();
    public static final String STORE_NAME = StringDecryptor.decrypt("");
    public static final String KEY_BANNER_WIDGET = StringDecryptor.decrypt("");
    public static final String KEY_VIEW_WIDGET = StringDecryptor.decrypt("");

    public final void setBannerWidgetEnabled(boolean enabled) {
        KeyValueStore.factory.create(STORE_NAME).putBoolean(KEY_BANNER_WIDGET, enabled);
    }

    public final void setViewWidgetEnabled(boolean enabled) {
        KeyValueStore.factory.create(STORE_NAME).putBoolean(KEY_VIEW_WIDGET, enabled);
    }
}
