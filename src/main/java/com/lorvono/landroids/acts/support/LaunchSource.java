package com.lorvono.landroids.acts.support;

import android.content.Intent;

/** Marks an intent with the place it was launched from (read back by MainActivity). */
public final class LaunchSource {
    public static final String EXTRA_SOURCE = StringDecryptor.decrypt("");

    public static final class Helper {
        public static final void attach(Intent intent, String source) {
            Preconditions.checkNotNull(intent, StringDecryptor.decrypt(""));
            intent.putExtra(EXTRA_SOURCE, source);
        }
    }
}
