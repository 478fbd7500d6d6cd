package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutManagerCompat;

/** The app's copy of androidx ShortcutManagerCompat's pin-shortcut parts, delegating to the library. */
public final class ShortcutCompat {
    // The launcher broadcast that adds a home screen shortcut before API 26
    public static final String ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";

    private ShortcutCompat() {}

    public static boolean isPinSupported(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    public static Intent createResultIntent(Context context, ShortcutInfoBuilder shortcutInfo) {
        return ShortcutManagerCompat.createShortcutResultIntent(context, shortcutInfo.toCompat());
    }
}
