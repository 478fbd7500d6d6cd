/*
 * Keeps the list of package names whose notifications are blocked, plus several on/off flags, in a
 * KeyValueStore. It also reads records of blocked notifications from the
 * BlockedNotificationProvider content provider and from JunkDatabase. The list is stored as one
 * joined string: loadBlockedPackages parses it, or seeds it on first use, while addBlockedPackage
 * and removeBlockedPackage rewrite it whole and then signal observers through the provider's
 * insert and delete URIs. Each query filters with buildSelection and one bound argument, the epoch
 * milliseconds at 23:59:59 local time on the day seven days back. runAsync moves the JunkDatabase
 * count and package query to the disk executor, then hands the results back to the main thread,
 * where they are saved before the caller's Runnable runs.
 */
package com.lorvono.landroids.acts.support;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.oh.app.mmodxules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Every field and method is static, so the class holds no instance state; the shared state lives
 * in prefs and in the store that saveCountAndRun opens.
 */
public final class BlockedPackageStore {
    public static final String DEFAULT_KEY_UNUSED = Strings.decrypt("");
    /**
     * Used as the name of the separate store that saveCountAndRun creates, so the count and joined
     * list written there sit outside prefs.
     */
    public static final String SETTING_KEY_UNUSED = Strings.decrypt("");
    /**
     * Key under which prefs holds the whole blocked list as one string, with the names joined by
     * LIST_SEPARATOR; a missing or empty value makes loadBlockedPackages seed a new list.
     */
    public static final String PREFS_LIST_KEY = Strings.decrypt("");
    /**
     * Read by isEnabled with false as the default, so the store reports disabled until
     * setEnabled(true) has been called.
     */
    public static final String ENABLED_KEY = Strings.decrypt("");
    /**
     * Written only by setNotifyEnabled; nothing in this class reads it.
     */
    public static final String SHOW_KEY = Strings.decrypt("");

    public static final String SELECTION_UNUSED = Strings.decrypt("");

    public static final String COUNT_KEY;
    public static final String LIST_VALUE_KEY;
    /**
     * Set to true only by setEnabled, and only when enabling while notification access is granted;
     * nothing here sets it back to false.
     */
    public static final String NOTIFY_KEY;
    /**
     * Used both to join the list when saving and to split it when loading, so both paths must use
     * this same value; a name containing the separator would load back as several entries.
     */
    public static final String LIST_SEPARATOR;

    /**
     * Consulted only when loadBlockedPackages seeds the list: installed packages that also appear
     * here become the initial blocked set.
     */
    public static final ArrayList<String> KNOWN_PACKAGES;
    public static final KeyValueStore prefs;

    static {
        Strings.decrypt("");
        COUNT_KEY = Strings.decrypt("");
        LIST_VALUE_KEY = Strings.decrypt("");
        NOTIFY_KEY = Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        LIST_SEPARATOR = Strings.decrypt("");
        ArrayList<String> packages = new ArrayList<>();
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        packages.add(Strings.decrypt(""));
        KNOWN_PACKAGES = packages;
        ArrayList<String> otherPackages = new ArrayList<>();
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        otherPackages.add(Strings.decrypt(""));
        // Created last in the block; it backs the blocked list and the enabled, show and notify
        // flags, and the list methods and flag setters all go through it.
        prefs = KeyValueStore.factory.create(Strings.decrypt(""));
    }

    /**
     * Returns the integer in the first row of a query on the blocked URI, using one projected
     * column, buildSelection(showAll) and the one-week cutoff. A thrown query, a null cursor and
     * an empty cursor all give 0.
     */
    public static final int countRecentBlocked(boolean showAll) {
        Cursor cursor = null;

        try {
            ContentResolver resolver = App.context.getContentResolver();
            BlockedNotificationProvider.Companion companion = BlockedNotificationProvider.companion;
            Context ctx = App.context;
            Uri uri = companion.getBlockedUri(ctx);
            String column = Strings.decrypt("");
            String[] projection = new String[]{column};
            String selection = buildSelection(showAll);
            // end of the day one week ago
            Date now = new Date();
            Calendar weekAgo = Calendar.getInstance();
            weekAgo.setTime(now);
            // Calendar.add crosses month and year borders, so on 3 January this gives 27 December
            // of the previous year, at the same time of day.
            weekAgo.add(Calendar.DAY_OF_YEAR, -7);
            Date weekAgoDate = weekAgo.getTime();
            Calendar source = Calendar.getInstance();
            Calendar endOfDay = Calendar.getInstance();
            source.setTime(weekAgoDate);
            // Only the date of weekAgo is kept: run at 09:15 on the 10th, the cutoff becomes
            // 23:59:59 on the 3rd, in the device's time zone.
            endOfDay.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            // The cutoff goes in as a decimal string of epoch milliseconds and is the only bound
            // argument; package names are written into the selection text itself by
            // buildSelection.
            String[] selectionArgs = new String[]{String.valueOf(endOfDay.getTime().getTime())};
            cursor = resolver.query(uri, projection, selection, selectionArgs, null);
        } catch (Exception e) {
            e.printStackTrace();
            Intrinsics.stringPlus(Strings.decrypt(""), e);
        }

        if (cursor == null) {
            return 0;

        } else {
            int count = 0;
            Cursor temp = cursor;


            try {
                // Only the first row is read; any further rows are ignored, and with no row count
                // stays 0.
                if (temp.moveToFirst()) {
                    int index = temp.getColumnIndex(Strings.decrypt(""));
                    count = temp.getInt(index);
                }
            } finally {
                // The finally closes the cursor even if reading the column throws, but such an
                // exception still leaves the method, because there is no catch here.
                temp.close();
            }

            return count;
        }



    }

    public static final boolean isEnabled() {
        return BlockedPackageStore.prefs.getBoolean(BlockedPackageStore.ENABLED_KEY, false);
    }

    /**
     * Adds the name only when it is absent, so a duplicate call writes nothing and sends no
     * notification. loadBlockedPackages may seed and save the list before this check.
     */
    public static final void addBlockedPackage(String packageName) {
        ArrayList<String> packages = loadBlockedPackages();
        if (!packages.contains(packageName)) {
            packages.add(packageName);

            KeyValueStore prefs = BlockedPackageStore.prefs;
            String key = BlockedPackageStore.PREFS_LIST_KEY;
            // The whole list is rewritten rather than appended to, so after the add the stored
            // string matches the in-memory list exactly.
            String joined = TextUtils.join(LIST_SEPARATOR, packages);
            prefs.putString(key, joined);


            ContentResolver resolver = App.context.getContentResolver();
            BlockedNotificationProvider.Companion companion = BlockedNotificationProvider.companion;
            Context ctx = App.context;
            // Both the insert and the delete URI are notified, so a ContentObserver registered on
            // either one is called on any list change; removeBlockedPackage sends the same pair.
            resolver.notifyChange(companion.getInsertUri(ctx), null);

            ContentResolver resolver1 = App.context.getContentResolver();
            BlockedNotificationProvider.Companion companion1 = BlockedNotificationProvider.companion;
            Context ctx1 = App.context;
            resolver1.notifyChange(companion1.getDeleteUri(ctx1), null);
        }
    }

    /**
     * Collects one string per row from the provider's query URI, filtered like the other queries
     * and in the given sortOrder. A failed query yields an empty list, not an exception.
     */
    public static final ArrayList<String> queryRecentPackages(boolean showAll) {
        ArrayList<String> packages = new ArrayList<>();
        Cursor cursor = null;


        try {
            ContentResolver resolver = App.context.getContentResolver();
            BlockedNotificationProvider.Companion companion = BlockedNotificationProvider.companion;
            Context ctx = App.context;
            Uri uri = companion.getQueryUri(ctx);
            String projection = Strings.decrypt("");
            String[] projArray = new String[]{projection};
            String selection = buildSelection(showAll);
            // end of the day one week ago
            Date now = new Date();
            Calendar weekAgo = Calendar.getInstance();
            weekAgo.setTime(now);
            weekAgo.add(Calendar.DAY_OF_YEAR, -7);
            Date weekAgoDate = weekAgo.getTime();
            Calendar source = Calendar.getInstance();
            Calendar endOfDay = Calendar.getInstance();
            source.setTime(weekAgoDate);
            endOfDay.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            String[] selectionArgs = new String[]{String.valueOf(endOfDay.getTime().getTime())};
            String sortOrder = Strings.decrypt("");
            cursor = resolver.query(uri, projArray, selection, selectionArgs, sortOrder);
        } catch (Exception e) {

            Intrinsics.stringPlus(Strings.decrypt(""), e);
            e.printStackTrace();

        }

        if (cursor == null) {
            return packages;
        }

        Cursor temp = cursor;

        try {
            // moveToNext, starting before the first row, visits every row once; values are added
            // just as getString returns them, without the null check that queryRecentRecords
            // applies.
            while (temp.moveToNext()) {
                String name = Strings.decrypt("");
                int colIndex = temp.getColumnIndex(name);
                String packageName = temp.getString(colIndex);
                packages.add(packageName);
            }
        } finally {
            // Closes the cursor even if a read throws; such an exception still propagates, because
            // this try has no catch.
            temp.close();
        }
        return packages;

    }

    /**
     * Returns a new list on each call, either parsed from the saved string or, when that string is
     * empty, seeded and saved at once.
     */
    public static final ArrayList<String> loadBlockedPackages() {
        ArrayList<String> packages = new ArrayList<>();
        KeyValueStore prefs = BlockedPackageStore.prefs;
        String key = BlockedPackageStore.PREFS_LIST_KEY;
        String saved = prefs.getString(key, "");
        String value;

        // Guards against a store that returns null despite the "" default; null is then treated
        // like an empty value.
        if (saved != null) {
            value = saved;
        } else {
            value = "";
        }

        // Seeding runs whenever the stored string is empty. That includes the moment after
        // removeBlockedPackage has removed the last name, so the list then refills from installed
        // known packages.
        if (TextUtils.isEmpty(value)) {
            // Only names from AppIconLoader2.INSTANCE.getPackageNames() that also appear in
            // KNOWN_PACKAGES are kept, in the order that source gives them.
            for (String installedPackage : AppIconLoader2.INSTANCE.getPackageNames()) {
                if (KNOWN_PACKAGES.contains(installedPackage)) {
                    packages.add(installedPackage);
                }
            }

            // This app's own package is always added to a seeded list. The seeded list is
            // therefore never empty, and the string saved below is non-empty, which keeps later
            // calls on the split path.
            if (!packages.contains(App.context.getPackageName())) {
                packages.add(App.context.getPackageName());
            }

            KeyValueStore prefs2 = BlockedPackageStore.prefs;
            String key2 = BlockedPackageStore.PREFS_LIST_KEY;
            String joined = TextUtils.join(LIST_SEPARATOR, packages);
            // Saving here means a read, such as the one inside buildSelection, can write to prefs
            // the first time it runs.
            prefs2.putString(key2, joined);

        } else {
            // Kotlin split with ignoreCase false and limit 0 splits at every occurrence of the
            // separator and keeps empty pieces, so two adjacent separators produce an empty entry
            // between them.
            packages.addAll(StringsKt.split(value, new String[]{LIST_SEPARATOR}, false, 0));
        }

        return packages;
    }

    /**
     * Stores the flag and notifies the update URI before checking access, so observers hear of the
     * change whether or not the notify flag is set.
     */
    public static final void setEnabled(boolean enabled) {
        BlockedPackageStore.prefs.putBoolean(BlockedPackageStore.ENABLED_KEY, enabled);

        ContentResolver resolver = App.context.getContentResolver();
        BlockedNotificationProvider.Companion companion = BlockedNotificationProvider.companion;
        Context ctx = App.context;
        resolver.notifyChange(companion.getUpdateUri(ctx), null);

        if (enabled) {
            Context ctxCheck = App.context;
            // NOTIFY_KEY turns true only when enabling with access granted; disabling leaves it as
            // it was.
            if (NotificationAccess.isGranted(ctxCheck)) {
                BlockedPackageStore.prefs.putBoolean(BlockedPackageStore.NOTIFY_KEY, true);
            }
        }
    }

    /**
     * Runs two JunkDatabase queries with the same filter and one-week cutoff: the first gives a
     * count from its first row, the second a list of package strings. Both results are then posted
     * to the main thread. The database work happens on the calling thread, which is why runAsync
     * calls this on the disk executor.
     */
    public static final void countAndPost(Runnable action) {
        // Built once and shared by both queries, so they filter on the same blocked list even if
        // the list changes in between.
        String selection = buildSelection(false);
        Cursor countCursor = null;


        try {
            JunkDatabase database = JunkDatabase.INSTANCE;
            String[] projection = new String[]{Strings.decrypt("")};
            // end of the day one week ago
            Date now = new Date();
            Calendar weekAgo = Calendar.getInstance();
            weekAgo.setTime(now);
            weekAgo.add(Calendar.DAY_OF_YEAR, -7);
            Date weekAgoDate = weekAgo.getTime();
            Calendar source = Calendar.getInstance();
            Calendar endOfDay = Calendar.getInstance();
            source.setTime(weekAgoDate);
            endOfDay.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            String[] selectionArgs = new String[]{String.valueOf(endOfDay.getTime().getTime())};
            countCursor = database.queryTable(projection, selection, selectionArgs, "", "", "", Strings.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }


        int count = 0;


        // Errors while reading are printed and swallowed too, so count is either 0 or the value
        // read, and the method goes on to the package query in every case.
        try {

            Cursor cursor = countCursor;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(Strings.decrypt(""));
                    count = cursor.getInt(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Cursor cursor = countCursor;
            if (cursor != null) {
                cursor.close();
            }

        }

        ArrayList<String> packages = new ArrayList<>();


        Cursor pkgCursor = null;
        try {

            JunkDatabase instance = JunkDatabase.INSTANCE;
            String[] projection2 = new String[]{Strings.decrypt("")};
            // end of the day one week ago
            Date now = new Date();
            Calendar weekAgo = Calendar.getInstance();
            weekAgo.setTime(now);
            weekAgo.add(Calendar.DAY_OF_YEAR, -7);
            Date weekAgoDate = weekAgo.getTime();
            Calendar source = Calendar.getInstance();
            Calendar endOfDay = Calendar.getInstance();
            source.setTime(weekAgoDate);
            endOfDay.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            String[] selectionArgs2 = new String[]{String.valueOf(endOfDay.getTime().getTime())};
            pkgCursor = instance.queryTable(projection2, selection, selectionArgs2, Strings.decrypt(""), "", Strings.decrypt(""),
                    Strings.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }



        // An exception partway through the loop keeps the names read so far, so the list may be
        // partial rather than empty.
        try {
            Cursor cursor = pkgCursor;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String column = Strings.decrypt("");
                    int index = cursor.getColumnIndex(column);
                    String pkg = cursor.getString(index);
                    packages.add(pkg);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            Cursor cursor = pkgCursor;
            if (cursor != null) {
                cursor.close();

            }
        }

        // Joined with the same LIST_SEPARATOR as the blocked list, so the saved string splits the
        // same way: ["a","b"] becomes "a", the separator, then "b", and an empty list becomes "".
        String joinedPackages = TextUtils.join(LIST_SEPARATOR, packages);

        // The count is copied into a final local so the lambda can capture it; joinedPackages is
        // already effectively final.
        final int finalCount = count;
        // Posting to the main Looper makes saveCountAndRun, and so the caller's action, run on the
        // main thread after this method has returned, not inside it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> BlockedPackageStore.saveCountAndRun(finalCount, joinedPackages, action));
    }

    /**
     * ArrayList.remove(Object) drops only the first matching entry and returns false when the name
     * is absent; in that case nothing is written or notified. Otherwise it saves and notifies
     * exactly as addBlockedPackage does.
     */
    public static final void removeBlockedPackage(String packageName) {
        ArrayList<String> packages = loadBlockedPackages();
        if (packages.remove(packageName)) {

            KeyValueStore prefs = BlockedPackageStore.prefs;
            String key = BlockedPackageStore.PREFS_LIST_KEY;
            String joined = TextUtils.join(LIST_SEPARATOR, packages);
            prefs.putString(key, joined);

            ContentResolver resolver = App.context.getContentResolver();
            BlockedNotificationProvider.Companion companion = BlockedNotificationProvider.companion;
            Context ctx = App.context;
            resolver.notifyChange(companion.getInsertUri(ctx), null);

            ContentResolver resolver1 = App.context.getContentResolver();
            BlockedNotificationProvider.Companion companion1 = BlockedNotificationProvider.companion;
            Context ctx1 = App.context;
            resolver1.notifyChange(companion1.getDeleteUri(ctx1), null);
        }
    }

    /**
     * Builds one BlockedRecord per row of the blocked URI, using the same filter and cutoff and
     * the given sort order. Text columns that come back null become "", so packageName, title,
     * text and extra are never null in the returned records.
     */
    public static final ArrayList<BlockedRecord> queryRecentRecords(boolean showAll) {
        ArrayList<BlockedRecord> records = new ArrayList<>();
        Cursor cursor = null;


        try {
            ContentResolver resolver = App.context.getContentResolver();
            BlockedNotificationProvider.Companion companion = BlockedNotificationProvider.companion;
            Context ctx = App.context;
            Uri uri = companion.getBlockedUri(ctx);

            String selection = buildSelection(showAll);
            // end of the day one week ago
            Date now = new Date();
            Calendar weekAgo = Calendar.getInstance();
            weekAgo.setTime(now);
            weekAgo.add(Calendar.DAY_OF_YEAR, -7);
            Date weekAgoDate = weekAgo.getTime();
            Calendar source = Calendar.getInstance();
            Calendar endOfDay = Calendar.getInstance();
            source.setTime(weekAgoDate);
            endOfDay.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            String[] selectionArgs = new String[]{String.valueOf(endOfDay.getTime().getTime())};
            String sortOrder = Strings.decrypt("");
            // A null projection asks the provider for all columns, which the loop needs because it
            // reads _ID and six named columns from each row.
            cursor = resolver.query(uri, null, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
            Intrinsics.stringPlus(Strings.decrypt(""), e);
        }

        if (cursor == null) {
            return records;
        } else {
            Cursor temp = cursor;


            try {
                while (temp.moveToNext()) {
                    BlockedRecord record = new BlockedRecord();
                    // the row id, by which a record is deleted and remembered
                    record.id = temp.getLong(temp.getColumnIndex(BaseColumns._ID));
                    String pkgCol = Strings.decrypt("");
                    int pkgIndex = temp.getColumnIndex(pkgCol);
                    String pkg = temp.getString(pkgIndex);
                    if (pkg == null) {
                        pkg = "";
                    }
                    record.packageName = pkg;

                    String timeCol = Strings.decrypt("");
                    int timeIndex = temp.getColumnIndex(timeCol);
                    // Read as a long and stored unchanged, so it stays in whatever unit the
                    // provider uses.
                    long time = temp.getLong(timeIndex);
                    record.timestamp = time;

                    String titCol = Strings.decrypt("");
                    int titIndex = temp.getColumnIndex(titCol);
                    String title = temp.getString(titIndex);
                    if (title == null) {
                        title = "";
                    }
                    record.title = title;


                    String txtCol = Strings.decrypt("");
                    int txtIndex = temp.getColumnIndex(txtCol);
                    String text = temp.getString(txtIndex);
                    if (text == null) {
                        text = "";
                    }
                    record.text = text;

                    String statusCol = Strings.decrypt("");
                    int statusIndex = temp.getColumnIndex(statusCol);
                    int status = temp.getInt(statusIndex);
                    record.status = status;

                    String extraCol = Strings.decrypt("");
                    int extraIndex = temp.getColumnIndex(extraCol);
                    String extra = temp.getString(extraIndex);
                    if (extra == null) {
                        extra = "";
                    }
                    record.extra = extra;
                    records.add(record);
                }
            } catch (Exception e) {

                e.printStackTrace();

                Intrinsics.stringPlus(Strings.decrypt(""), e);

            } finally {

                temp.close();
            }

            return records;

        }


    }

    /**
     * Hands countAndPost to the AppExecutors.diskIo executor, so the caller returns at once and
     * action runs later on the main thread.
     */
    public static final void runAsync(Runnable action) {
        AppExecutors executors = AppExecutors.INSTANCE;
        AppExecutors.diskIo.execute(() -> BlockedPackageStore.countAndPost(action));
    }

    /**
     * Writes the count and the joined package string into a store opened with SETTING_KEY_UNUSED,
     * not into prefs, and calls action only after both writes have been issued.
     */
    public static final void saveCountAndRun(int count, String data, Runnable action) {
        // A store is obtained from the factory on every call rather than kept in a field.
        KeyValueStore store = KeyValueStore.factory.create(BlockedPackageStore.SETTING_KEY_UNUSED);
        store.putInt(BlockedPackageStore.COUNT_KEY, count);
        String key = BlockedPackageStore.LIST_VALUE_KEY;
        store.putString(key, data);
        action.run();
    }

    /**
     * Only stores the flag; unlike setEnabled, it sends no change notification.
     */
    public static final void setNotifyEnabled(boolean enabled) {
        BlockedPackageStore.prefs.putBoolean(BlockedPackageStore.SHOW_KEY, enabled);
    }

    /**
     * With showAll, fixed text is returned and the blocked list is not read. Otherwise the result
     * is a prefix, then the first name in single quotes, then for every name in order (the first
     * included) a joining fragment, the name and a closing quote, and finally a suffix. For [a, b]
     * that is prefix, 'a', fragment, a', fragment, b', suffix.
     */
    public static final String buildSelection(boolean showAll) {
        if (showAll) {
            return Strings.decrypt("");
        }
        ArrayList<String> packages = loadBlockedPackages();
        String selection = Strings.decrypt("");
        if (!packages.isEmpty()) {
            selection = selection + "'" + packages.get(0) + "'";
        }
        for (String pkg : packages) {
            selection = new StringBuilder(selection).append(Strings.decrypt("")).append(pkg).append('\'').toString();
        }
        return Intrinsics.stringPlus(selection, Strings.decrypt(""));
    }

    /**
     * Returns a separate list holding the same names, so changing it does not touch the stored
     * list, which changes only through the methods here that save it.
     */
    public static final ArrayList<String> getBlockedPackagesCopy() {
        ArrayList<String> copy = new ArrayList<>();
        ArrayList<String> packages = loadBlockedPackages();
        copy.addAll(packages);
        return copy;
    }
}
