package com.lorvono.landroids.acts.support;

import android.content.Intent;

/** Marks an intent with where it was started from. */
public final class IntentHelper {

    public static final class Extras {
        public static final String KEY_SOURCE = "source";

        public static void addExtra(Intent intent, String source) {
            intent.putExtra(KEY_SOURCE, source);
        }
    }
}
