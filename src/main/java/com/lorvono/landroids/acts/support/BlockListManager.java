/*
 * Singleton for call-blocking settings kept in one key-value store named PREFS_NAME: an enabled
 * flag, a blacklist stored as a BlackListData parcelable and a blocked-call history stored as
 * BlockedData. Each method opens the store through KeyValueStore.factory and keeps no state of its
 * own. The list edits read the whole parcelable, change its items in memory and write it back
 * once. It also reports which calling permissions are still missing, and isBlacklistEmpty combines
 * that check with the enabled flag.
 */
package com.lorvono.landroids.acts.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.oh.app.mmodxules.callassistant.data.BlackListData;
import com.oh.app.mmodxules.callassistant.data.BlockedData;

import java.util.ArrayList;
import java.util.List;

public final class BlockListManager {
    /**
     * These names are assigned in the static block below, not inline, so they are not compile-time
     * constants.
     */
    public static final String PREFS_NAME;
    public static final String ENABLED_KEY;
    public static final String BLACKLIST_KEY;
    public static final String BLOCKED_KEY;
    public static final String LAST_CLEAN_TIME_KEY;
    public static final String CALL_COUNT_KEY;
    public static final String CALL_COUNT_TIMESTAMP_KEY;
    public static final String HAS_PHONE_NUMBER_KEY;
    public static final String EXTRA_KEY;
    // One store and one history key: CallBlocker and BlockHistoryActivity used these other names
    public static final String STORE_NAME;
    public static final String PREF_FILE_NAME;
    public static final String KEY_BLOCKED_LIST;
    public static final String KEY_BLOCK_NOTIFICATION = "block_notification";
    public static final String KEY_REPORT_ENABLED = "report_enabled";
    // The strategy's first row (its strings are the block notice's) switches the notice that CallBlocker posts
    public static final String KEY_BLOCK_MODE = KEY_BLOCK_NOTIFICATION;
    /**
     * The mode keys are literal strings; nothing in this class reads or writes them.
     */
    public static final String KEY_UNKNOWN_NUMBER_MODE = "block_unknown_number";
    public static final String KEY_NON_CONTACT_MODE = "block_non_contact";
    public static final String KEY_ALL_NUMBER_MODE = "block_all_number";

    public static final BlockListManager INSTANCE;

    static {
        PREFS_NAME = StringDecryptor.decrypt("");
        ENABLED_KEY = StringDecryptor.decrypt("");
        BLACKLIST_KEY = StringDecryptor.decrypt("");
        BLOCKED_KEY = StringDecryptor.decrypt("");
        LAST_CLEAN_TIME_KEY = StringDecryptor.decrypt("");
        CALL_COUNT_KEY = StringDecryptor.decrypt("");
        CALL_COUNT_TIMESTAMP_KEY = StringDecryptor.decrypt("");
        HAS_PHONE_NUMBER_KEY = StringDecryptor.decrypt("");
        EXTRA_KEY = StringDecryptor.decrypt("");
        // The aliases take the same values, so reads and writes under either name reach the same
        // store and key.
        STORE_NAME = PREFS_NAME;
        PREF_FILE_NAME = PREFS_NAME;
        KEY_BLOCKED_LIST = BLOCKED_KEY;

        // Created last, after every key has been assigned.
        INSTANCE = new BlockListManager();
    }

    // The permissions that blocking calls needs and that are not granted yet
    public final List<String> createEmptyList(Context context) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        ArrayList<String> missing = new ArrayList<>();
        ArrayList<String> needed = new ArrayList<>();
        needed.add(Manifest.permission.READ_PHONE_STATE);
        needed.add(Manifest.permission.READ_CALL_LOG);
        needed.add(Manifest.permission.READ_CONTACTS);
        needed.add(Manifest.permission.CALL_PHONE);
        // ANSWER_PHONE_CALLS is only requested from API 28 (P) on; e.g. on API 27 with the other
        // four granted, the result is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            needed.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }
        // A fresh list is built on each call, in the order of needed.
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    // true for characters in the CJK unified ideographs range
    public final boolean isChinese(char c) {
        return Preconditions.compare(c, 19968) >= 0 && Preconditions.compare(c, 40869) <= 0;
    }

    /**
     * Returns true only when the enabled flag is set and createEmptyList finds no missing
     * permission; with the flag off it returns false without checking permissions.
     */
    public final boolean isBlacklistEmpty() {
        KeyValueStore store = KeyValueStore.factory.create(PREFS_NAME);
        boolean enabled = store.getBoolean(ENABLED_KEY, false);
        boolean empty = false;
        if (enabled) {
            Context context = App.context;
            Preconditions.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            List list = this.createEmptyList(context);
            // The cast holds because createEmptyList always returns an ArrayList.
            empty = ((ArrayList)list).isEmpty();
        }

        return empty;
    }

    public final void addToBlacklist(List<BlackListData.Item> items){
        Preconditions.checkNotNull(items, StringDecryptor.decrypt(""));
        // Empty input returns before the store is opened, so nothing is written.
        if (items.isEmpty()) {
            return;
        } else {
            KeyValueStore store = KeyValueStore.factory.create(PREFS_NAME);
            Parcelable blacklist = store
                    .getParcelable(BLACKLIST_KEY, BlackListData.class, new BlackListData());
            Preconditions.requireNonNull(blacklist);
            BlackListData data = (BlackListData) blacklist;
            for (BlackListData.Item item : items) {
                boolean isFound = false;
                for (BlackListData.Item i : data.items) {
                    // Matching is by phone number with TextUtils.equals, which treats two nulls as
                    // equal; on a match only the stored name is replaced and the incoming item is
                    // dropped.
                    if (TextUtils.equals(i.phoneNumber, item.phoneNumber)) {
                        isFound = true;
                        String name = item.name;
                        Preconditions.checkNotNull(name, StringDecryptor.decrypt(""));
                        i.name = name;
                        break;
                    }
                }
                if (!isFound) {
                    // New numbers go to the front, so adding new A then new B in one call leaves
                    // B, A ahead of the old entries; a second A in the same call matches the A
                    // just inserted and only updates its name.
                    data.items.add(0, item);
                }
            }
            // The whole list is written back once, after all items are merged.
            store.putParcelable(BLACKLIST_KEY, data);
        }
    }

    public final List<BlackListData.Item> getBlackList() {
        KeyValueStore store = KeyValueStore.factory.create(PREFS_NAME);
        BlackListData data = (BlackListData) store
                .getParcelable(BLACKLIST_KEY, BlackListData.class, new BlackListData());
        Preconditions.requireNonNull(data);
        // With nothing stored, this is the empty item list of a new BlackListData.
        return data.items;
    }

    public final void setEnabled(boolean enabled) {
        KeyValueStore store = KeyValueStore.factory.create(PREFS_NAME);
        store.putBoolean(ENABLED_KEY, enabled);
    }

    public final void removeFromBlacklist(List<String> numbers) {
        Preconditions.checkNotNull(numbers, StringDecryptor.decrypt(""));
        if (numbers.isEmpty()) {
            return;
        } else {
            KeyValueStore store = KeyValueStore.factory.create(PREFS_NAME);
            Parcelable blacklist = store
                    .getParcelable(BLACKLIST_KEY, BlackListData.class, new BlackListData());
            Preconditions.requireNonNull(blacklist);
            BlackListData data = (BlackListData) blacklist;
            for (String number : numbers) {
                // Only the first item with that number is removed; numbers not present are
                // skipped.
                BlackListData.Item remove = null;
                for (BlackListData.Item item : data.items) {
                    if (TextUtils.equals(item.phoneNumber, number)) {
                        remove = item;
                        break;
                    }
                }
                if (remove != null) {
                    data.items.remove(remove);
                }
            }
            store.putParcelable(BLACKLIST_KEY, data);
        }
    }

    public final List<BlockedData.Item> getBlockedList() {
        KeyValueStore store = KeyValueStore.factory.create(PREFS_NAME);
        // Reads the history under BLOCKED_KEY and falls back to an empty BlockedData.
        Parcelable blocked = store.getParcelable(BLOCKED_KEY, BlockedData.class, new BlockedData());
        Preconditions.requireNonNull(blocked);
        return ((BlockedData)blocked).items;
    }
}
