package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.os.Build;

import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Whether the launcher lets the app add shortcuts: -1 denied (a ROM setting must be opened first), 0 allowed,
 * 1 unknown, 2 the launcher asks each time. Only some vendors' ROMs have such a setting; elsewhere the launcher's
 * support for pinned shortcuts decides.
 */
public final class ShortcutHelper {
    public static final ShortcutHelper INSTANCE = new ShortcutHelper();
    public static final String romName = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;

    private ShortcutHelper() {}

    public final int getShortcutState(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context) ? 0 : 1;
    }
}
