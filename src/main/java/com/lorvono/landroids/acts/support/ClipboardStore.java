/*
 * Reads and writes the clipboard manager's on/off flag and its text history in the
 * clipboard_manager KeyValueStore, and reads or clears the system clipboard. addItem and
 * removeItem both load the stored ClipboardInfo, copy its list, change the copy and store a new
 * parcel. A missing history therefore behaves as an empty list.
 */
package com.lorvono.landroids.acts.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.oh.app.mmodxules.clipboard.data.ClipboardInfo;
import com.oh.app.mmodxules.clipboard.data.ClipboardItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The clipboard manager's state: whether it is on, the history of clipboard texts (oldest first,
 * kept as a ClipboardInfo parcel in a KeyValueStore) and the system clipboard itself.
 */
public final class ClipboardStore {

    public static final ClipboardStore INSTANCE = new ClipboardStore();

    public static final String STORE_NAME = "clipboard_manager";
    public static final String ENABLED_KEY = "enabled";
    public static final String HISTORY_KEY = "history";
    public static final KeyValueStore preferences = KeyValueStore.factory.create(STORE_NAME);

    public final boolean isEnabled() {
        return preferences.getBoolean(ENABLED_KEY, false);
    }

    public final ClipboardManager getClipboardManager() {
        return (ClipboardManager) AppContextHolder2.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    // The text now on the system clipboard, "" when there is none
    public final String getClipboardText() {
        ClipboardManager manager = getClipboardManager();
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item of the clip is read. coerceToText turns an item that is not plain
        // text, such as a URI, into text using the app context.
        CharSequence text = clip.getItemAt(0).coerceToText(AppContextHolder2.context);
        return text == null ? "" : text.toString();
    }

    public final void clearClipboard() {
        ClipboardManager manager = getClipboardManager();
        if (manager == null) {
            return;
        }
        // clearPrimaryClip exists only from API 28 (P). Older versions overwrite the clip with an
        // empty plain-text clip instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            manager.clearPrimaryClip();
        } else {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    public final ClipboardInfo getHistory() {
        ClipboardInfo info = preferences.getParcelable(HISTORY_KEY, ClipboardInfo.class, null);
        // A missing history yields a new empty ClipboardInfo, so callers get an object rather than
        // null.
        return info != null ? info : new ClipboardInfo(new ArrayList<>());
    }

    public final void addItem(ClipboardItemInfo item) {
        ArrayList<ClipboardItemInfo> items = new ArrayList<>();
        // getHistory is called twice here, so the stored parcel is loaded twice. A null items list
        // leaves the copy empty.
        if (getHistory().items != null) {
            items.addAll(getHistory().items);
        }
        // New items go at the end, which keeps the list oldest first. Nothing here caps its length
        // or removes duplicates.
        items.add(item);
        preferences.putParcelable(HISTORY_KEY, new ClipboardInfo(items));
    }

    public final void removeItem(ClipboardItemInfo item) {
        ArrayList<ClipboardItemInfo> items = new ArrayList<>();
        if (getHistory().items != null) {
            items.addAll(getHistory().items);
        }
        // List.remove drops only the first element equal to the argument. If none matches, the
        // same items are written back unchanged.
        items.remove(item);
        preferences.putParcelable(HISTORY_KEY, new ClipboardInfo(items));
    }

    public final String formatTime(long timestamp) {
        // A new formatter is built on each call, using the default locale and time zone. For
        // example, 0 in UTC prints 1970-01-01 00:00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
