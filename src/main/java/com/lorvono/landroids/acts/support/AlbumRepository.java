/*
 * Collects scan results in static collections that several threads may touch. The lists are
 * copy-on-write, the album map is guarded by locking on itself, and the running byte totals are
 * volatile fields. addPhoto and addVideo file each result and grow the totals, remove undoes both,
 * and the getters hand out copies.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the photo and video scan (MediaScanTask) found: all photos and videos, the too large photos, the
 * screenshots, the photos by folder (albums), and their sizes.
 */
public final class AlbumRepository {
    public static final AlbumRepository INSTANCE = new AlbumRepository();
    // Photos larger than this count as too large
    public static final long TOO_LARGE_PHOTO_SIZE = 5L * 1024 * 1024;

    public static final List<FileInfo> photos = new CopyOnWriteArrayList<>();
    public static final List<FileInfo> videos = new CopyOnWriteArrayList<>();
    public static final List<FileInfo> tooLargePhotos = new CopyOnWriteArrayList<>();
    public static final List<FileInfo> screenshots = new CopyOnWriteArrayList<>();
    public static final LinkedHashMap<String, List<FileInfo>> albums = new LinkedHashMap<>();
    public static final AtomicBoolean isScanning = new AtomicBoolean(false);
    public static volatile long totalSize;
    public static volatile long tooLargePhotoSize;
    public static volatile long screenshotSize;

    private AlbumRepository() {
    }

    public final ArrayList<FileInfo> getAllPhotos() {
        // Returns a new list, so the caller may sort or change it without touching the repository.
        return new ArrayList<>(photos);
    }

    public final ArrayList<FileInfo> getScreenshots() {
        return new ArrayList<>(screenshots);
    }

    // Photos by folder path, in the order the folders were found
    public final LinkedHashMap<String, List<FileInfo>> getAlbums() {
        synchronized (albums) {
            // Returns a new map, but it holds the same album list objects, so a later addPhoto
            // into an existing folder shows up in them.
            return new LinkedHashMap<>(albums);
        }
    }

    public final void addPhoto(FileInfo file) {
        photos.add(file);
        totalSize += file.size;
        // Counts only photos strictly larger than 5 MiB (5,242,880 bytes), so a photo of exactly
        // that size is not too large.
        if (file.size > TOO_LARGE_PHOTO_SIZE) {
            tooLargePhotos.add(file);
            tooLargePhotoSize += file.size;
        }
        // A photo is a screenshot only when its directory equals the screenshot folder exactly, so
        // subfolders are not included.
        if (FileSortHelper.SCREENSHOT_DIR.equals(file.getDirectory())) {
            screenshots.add(file);
            screenshotSize += file.size;
        }
        synchronized (albums) {
            List<FileInfo> album = albums.get(file.getDirectory());
            if (album == null) {
                album = new ArrayList<>();
                albums.put(file.getDirectory(), album);
            }
            album.add(file);
        }
    }

    public final void addVideo(FileInfo file) {
        videos.add(file);
        totalSize += file.size;
    }

    // Forgets a deleted file everywhere
    public final void remove(FileInfo file) {
        // The || stops at the first list that held the file, so the file's size is subtracted from
        // totalSize only once.
        if (photos.remove(file) || videos.remove(file)) {
            totalSize -= file.size;
        }
        if (tooLargePhotos.remove(file)) {
            tooLargePhotoSize -= file.size;
        }
        if (screenshots.remove(file)) {
            screenshotSize -= file.size;
        }
        synchronized (albums) {
            List<FileInfo> album = albums.get(file.getDirectory());
            if (album != null) {
                album.remove(file);
                // An album is dropped when its last photo is removed, so getAlbums does not list
                // empty folders.
                if (album.isEmpty()) {
                    albums.remove(file.getDirectory());
                }
            }
        }
    }

    public interface ScanListener {
        void onComplete();

        void onProgress();
    }
}
