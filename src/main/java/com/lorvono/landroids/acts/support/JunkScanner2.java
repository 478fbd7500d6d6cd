/*
 * Reports junk files under the external storage root to a JunkCallback in two passes. The first
 * queries the MediaStore files table for path and size, drops paths already seen in lowercase
 * form, and emits one AppJunkInfo per new path. The second creates a native scan handle on the
 * same root, starts it with a JunkScanCallback that shares a one-element total array, and then
 * cancels it through the stored handle. The scan ends by calling onError with null.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class JunkScanner2 {
    /**
     * Receives each found item through onJunkFound, then the single onError(null) call that closes
     * a scan.
     */
    public interface JunkCallback {
        void onJunkFound(AppJunkInfo junkInfo);
        void onError(CleanError error);
    }

    /**
     * Lowercased paths reported so far in the current scan; scan clears it first, so one instance
     * can be scanned again.
     */
    public final List<String> scannedPaths;
    /**
     * Handle from nativeCreateScanJunkFile; it stays -1 if creation throws, because the fallback
     * value is stored anyway.
     */
    public long scanHandle;
    public final JunkCallback callback;
    public final Context context;
    public final String rootPath;

    /**
     * Context and root path are fixed here, so a later change of storage root is not picked up by
     * this instance.
     */
    public JunkScanner2(final JunkCallback callback) {
        super();
        Preconditions.checkNotNull(callback, Strings.decrypt(""));
        this.callback = callback;
        final Context context = App.context;
        Preconditions.verifyNotNull(context, Strings.decrypt(""));
        this.context = context;
        this.rootPath = Preconditions.checkString(Environment.getExternalStorageDirectory().getPath(), Strings.decrypt(""));
        this.scannedPaths = new ArrayList<String>();
        this.scanHandle = -1;
    }

    public static final String TAG = Strings.decrypt("");
    public static final String volumeName = Strings.decrypt("");
    public static final String dataColumn = Strings.decrypt("");
    public static final String sizeColumn = Strings.decrypt("");

    public static final void scan(final JunkScanner2 scanner) {
        Preconditions.checkNotNull(scanner, Strings.decrypt(""));
        scanner.scannedPaths.clear();
        final long l = System.currentTimeMillis();
        // Returns data and size columns sorted by the data column, with the root path bound to
        // both selection arguments; a null cursor skips straight to the native pass.
        final Cursor cursor = scanner.context.getContentResolver().query(MediaStore.Files.getContentUri(volumeName),
            new String[] { dataColumn, sizeColumn }, Strings.decrypt(""),
            new String[] { Preconditions.checkString(scanner.rootPath, Strings.decrypt("")), Preconditions.checkString(scanner.rootPath, Strings.decrypt("")) }, dataColumn);
        if (cursor != null) {
            final int n = cursor.getColumnIndex(dataColumn);
            final int n2 = cursor.getColumnIndex(sizeColumn);
            // Example: rows "/x/A.log" then "/x/a.log" both lowercase to "/x/a.log", so only the
            // first is reported, keeping its original-case path.
            while (cursor.moveToNext()) {
                final String string = cursor.getString(n);
                Preconditions.verifyNotNull(string, Strings.decrypt(""));
                final Locale locale = Locale.CHINA;
                Preconditions.verifyNotNull(locale, Strings.decrypt(""));
                final String s = string.toLowerCase(locale);
                Preconditions.verifyNotNull(s, Strings.decrypt(""));
                // paths are de-duplicated case-insensitively
                if (scanner.scannedPaths.contains(s)) {
                    continue;
                }
                final List<String> scannedPaths = scanner.scannedPaths;
                scannedPaths.add(s);
                // Only size and path come from the row; package name and label are empty and the
                // name is a fixed string.
                final long int1 = cursor.getLong(n2);
                final AppJunkInfo junkInfo = new AppJunkInfo();
                junkInfo.setPackageName("");
                junkInfo.setLabel("");
                junkInfo.setName(Strings.decrypt(""));
                junkInfo.size = int1;
                junkInfo.setPath(string);
                scanner.callback.onJunkFound(junkInfo);
            }
            cursor.close();
            // Records elapsed milliseconds for the media-store pass only.
            Preconditions.checkString(Strings.decrypt(""), System.currentTimeMillis() - l);
        }
        final long l2 = System.currentTimeMillis();
        // Shared with JunkScanCallback; its single element is formatted as a file size once the
        // native calls return.
        final long[] array = { 0L };
        final NativeUtils instance = NativeUtils.INSTANCE;
        final String path = Environment.getExternalStorageDirectory().getPath();
        DoneParamBuilder.build("", path, "", path);
        long nativeCreateScanJunkFile = -1;
        // Each native call catches Throwable, so a failing native library leaves the handle at -1
        // and the scan still reaches its final callback.
        try {
            nativeCreateScanJunkFile = instance.nativeCreateScanJunkFile(path, 8);
        } catch (Throwable t) {}
        scanner.scanHandle = nativeCreateScanJunkFile;
        final NativeUtils instance2 = NativeUtils.INSTANCE;
        final JunkScanCallback junkScanCallback = new JunkScanCallback(array, scanner);
        Preconditions.checkNotNull(junkScanCallback, Strings.decrypt(""));
        try {
            instance2.nativeStartScanJunkFile(nativeCreateScanJunkFile, junkScanCallback);
        } catch (Throwable t2) {}
        final NativeUtils instance3 = NativeUtils.INSTANCE;
        // Cancel reads the handle back from the field, the same value that was created and started
        // above.
        final long scanHandle = scanner.scanHandle;
        try {
            instance3.nativeCancelScanJunkFile(scanHandle);
        } catch (Throwable t3) {}
        Preconditions.checkString(Strings.decrypt(""), Formatter.formatFileSize(scanner.context, array[0]));
        Preconditions.checkString(Strings.decrypt(""), System.currentTimeMillis() - l2);
        scanner.callback.onError(null);
    }
}
