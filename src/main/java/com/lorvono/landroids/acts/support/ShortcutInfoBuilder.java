package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

/** The app's copy of androidx ShortcutInfoCompat's fields; builds the shortcut through the library. */
public final class ShortcutInfoBuilder {
    public Context context;
    public String id;
    public IconCompat icon;
    public CharSequence shortLabel;
    public CharSequence longLabel;
    public Intent[] intents;

    public ShortcutInfoCompat toCompat() {
        return new ShortcutInfoCompat.Builder(context, id)
                .setIcon(icon)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIntents(intents)
                .build();
    }

    // The platform shortcut for ShortcutManager (API 26+)
    public ShortcutInfo build() {
        return toCompat().toShortcutInfo();
    }

    // The extras of the launcher's INSTALL_SHORTCUT broadcast (before API 26)
    public Intent applyTo(Intent intent) {
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1]);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortLabel.toString());
        if (icon != null) {
            icon.addToShortcutIntent(intent, null, context);
        }
        return intent;
    }
}
