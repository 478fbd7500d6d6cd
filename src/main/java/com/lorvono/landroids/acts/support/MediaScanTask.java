/*
 * A background thread that rebuilds the album lists from MediaStore and then groups duplicate
 * photos. run clears AlbumRepository.albums, queries images and then videos, and adds each row
 * through AlbumRepository while reporting progress. It then runs findDuplicates over
 * AlbumRepository.photos. The finally block resets the scanning flag and calls onComplete even if
 * a step throws. Duplicates take two passes: photos are first bucketed by byte size, and only
 * buckets of two or more are hashed with MD5, so a photo of unique size is never read.
 */
package com.lorvono.landroids.acts.support;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.oh.app.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo and video scan: reads the MediaStore's images and videos into AlbumRepository (telling the listener
 * every few files), then finds the photos whose content is the same (equal size, then equal MD5) and puts them
 * in groups into DuplicateDataStore.
 */
public final class MediaScanTask extends Thread {
    /**
     * Progress is reported every 50 kept rows. For example, 120 rows give calls at 50 and 100,
     * plus the one after the cursor ends.
     */
    private static final int PROGRESS_STEP = 50;
    // The screen that waits for the running scan: one opened while it runs takes its place
    public static volatile AlbumRepository.ScanListener listener;

    /**
     * The listener is static, so building a new task sends the progress of any scan already
     * running to the new listener.
     */
    public MediaScanTask(AlbumRepository.ScanListener listener) {
        super("media-scan");
        MediaScanTask.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The clear runs under the list's own lock, matching any reader that locks
            // AlbumRepository.albums.
            synchronized (AlbumRepository.albums) {
                AlbumRepository.albums.clear();
            }
            Context context = App.context;
            // Without a context nothing is scanned, but the finally block still reports
            // completion.
            if (context != null) {
                query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true);
                query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false);
                findDuplicates(context);
            }
        } finally {
            // Placing this in finally means a query that throws still clears the flag and still
            // notifies the listener.
            AlbumRepository.isScanning.set(false);
            listener.onComplete();
        }
    }

    private void query(Context context, Uri contentUri, boolean isPhoto) {
        Cursor cursor;
        try {
            // A RuntimeException, such as a SecurityException when media access is denied, skips
            // this media type instead of ending the scan.
            cursor = context.getContentResolver().query(contentUri, MediaQuery.FILE_PROJECTION, null, null, null);
        } catch (RuntimeException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            int count = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaQuery.COLUMN_ID));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaQuery.COLUMN_PATH));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaQuery.COLUMN_SIZE));
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaQuery.COLUMN_DATE));
                // Rows with no path or a non-positive size are skipped and do not count toward
                // progress.
                if (path == null || size <= 0) {
                    continue;
                }
                // The item Uri is the collection Uri with the row id appended, for example
                // .../images/media/42 for id 42.
                FileInfo file = new FileInfo(ContentUris.withAppendedId(contentUri, id), path, size, date);
                if (isPhoto) {
                    AlbumRepository.INSTANCE.addPhoto(file);
                } else {
                    AlbumRepository.INSTANCE.addVideo(file);
                }
                // The pre-increment makes the 50th kept file, not the 51st, trigger the first
                // report.
                if (++count % PROGRESS_STEP == 0) {
                    listener.onProgress();
                }
            }
        } finally {
            cursor.close();
        }
        // A last report after the cursor closes covers the final partial batch, or a type that had
        // no rows at all.
        listener.onProgress();
    }

    private void findDuplicates(Context context) {
        // A LinkedHashMap keeps sizes in the order they first appear in photos, so groups are
        // added in that order.
        Map<Long, List<FileInfo>> bySize = new LinkedHashMap<>();
        for (FileInfo photo : AlbumRepository.photos) {
            List<FileInfo> same = bySize.get(photo.size);
            if (same == null) {
                same = new ArrayList<>();
                bySize.put(photo.size, same);
            }
            same.add(photo);
        }
        for (List<FileInfo> sameSize : bySize.values()) {
            // A size held by a single photo cannot have a duplicate, so that file is never hashed.
            if (sameSize.size() < 2) {
                continue;
            }
            Map<String, List<FileInfo>> byDigest = new HashMap<>();
            for (FileInfo photo : sameSize) {
                String digest = digestOf(photo.path);
                // A file that cannot be read or hashed is left out of every group.
                if (digest == null) {
                    continue;
                }
                List<FileInfo> same = byDigest.get(digest);
                if (same == null) {
                    same = new ArrayList<>();
                    byDigest.put(digest, same);
                }
                same.add(photo);
            }
            for (List<FileInfo> duplicates : byDigest.values()) {
                // A digest shared by only one photo is not a duplicate group.
                if (duplicates.size() < 2) {
                    continue;
                }
                PhotoGroup group = new PhotoGroup(context,
                        context.getString(R.string.duplicate_photos_group_title, duplicates.size()));
                for (FileInfo photo : duplicates) {
                    group.addItem(new PhotoItem(context, photo));
                }
                DuplicateDataStore.addGroup(group);
            }
        }
    }

    /**
     * Reads the whole file in 8 KB chunks and returns the MD5 as lowercase hex, 32 characters for
     * its 16 bytes. Returns null on a read error.
     */
    private static String digestOf(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
