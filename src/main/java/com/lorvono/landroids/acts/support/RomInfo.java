/*
 * Picks a ROM name once from the device maker when the class loads; romName stays null unless a
 * listed maker substring matches.
 */
package com.lorvono.landroids.acts.support;

import android.os.Build;

import java.util.Locale;

/** The vendor ROM the phone runs, told by its maker; romName stays null on other phones. */
public final class RomInfo {
    public static final RomInfo INSTANCE = new RomInfo();
    public static String romName;

    static {
        // Lowercasing with Locale.ROOT keeps matching from depending on the device language; a
        // null maker matches nothing.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            romName = "miui";
        } else if (maker.contains("huawei") || maker.contains("honor")) {
            romName = "emui";
        } else if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            romName = "coloros";
        } else if (maker.contains("vivo")) {
            romName = "funtouch";
        } else if (maker.contains("meizu")) {
            romName = "flyme";
        }
    }

    /**
     * romName is static and not final, so this reflects its current value rather than only the one
     * set at class load.
     */
    public final boolean isKnown() {
        return romName != null;
    }
}
