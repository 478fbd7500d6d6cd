package com.lorvono.landroids.acts.support;

/** Where the "show notifications" setting is kept. */
public final class NotifyPrefs {
    public static final String STORE_NAME = StringDecryptor.decrypt("");
    public static final String KEY_NOTIFY_ENABLED = StringDecryptor.decrypt("");
}
