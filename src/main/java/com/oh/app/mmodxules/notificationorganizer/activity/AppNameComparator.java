/*
 * Sorts app rows so that items whose blocked flag is false come before items whose flag is true,
 * then sorts within each group by label, ignoring case. Both arguments are cast to AppItem. A
 * header item therefore fails with ClassCastException, and a null argument raises
 * NullPointerException.
 */
package com.oh.app.mmodxules.notificationorganizer.activity;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.Comparator;

public final class AppNameComparator
implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        OrganizerSettingActivity.SettingItem settingItem = (OrganizerSettingActivity.SettingItem)first;
        OrganizerSettingActivity.SettingItem settingItem2 = (OrganizerSettingActivity.SettingItem)second;
        if (settingItem == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        OrganizerSettingActivity.AppItem appItem = (OrganizerSettingActivity.AppItem)settingItem;
        // This case pairs a false flag with a true one. For example, (false, "Zoo") against (true,
        // "App") returns -1 without looking at either label.
        if (!appItem.blocked) {
            if (settingItem2 == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            if (((OrganizerSettingActivity.AppItem)settingItem2).blocked) {
                return -1;
            }
        }
        // This mirrors the case above: a true flag against a false one returns 1.
        if (appItem.blocked) {
            if (settingItem2 == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            if (!((OrganizerSettingActivity.AppItem)settingItem2).blocked) {
                return 1;
            }
        }
        // This point is reached only when both flags match. For example, "mail" against "Maps"
        // compares 'i' with 'p', so the result is negative.
        String label = appItem.label;
        if (settingItem2 == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        String otherLabel = ((OrganizerSettingActivity.AppItem)settingItem2).label;
        Preconditions.checkNotNull(label, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(otherLabel, StringDecryptor.decrypt(""));
        return label.compareToIgnoreCase(otherLabel);
    }
}
