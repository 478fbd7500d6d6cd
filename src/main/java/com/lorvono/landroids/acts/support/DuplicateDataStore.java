package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The duplicate photos the scan found (groups of files with the same content), the photos checked for
 * deletion, and the space that deleting all but one of each group would free.
 */
public final class DuplicateDataStore {
    public static final List<PhotoGroup> photoGroups = new CopyOnWriteArrayList<>();
    // every photo of the groups, in group order (what the preview pages through)
    public static final List<FileInfo> photos = new CopyOnWriteArrayList<>();
    public static final List<FileInfo> selectedFiles = new CopyOnWriteArrayList<>();
    public static volatile long totalSize;
    public static SelectionListener selectionListener;

    private DuplicateDataStore() {
    }

    public static void addGroup(PhotoGroup group) {
        photoGroups.add(group);
        long largest = 0;
        long groupSize = 0;
        for (PhotoItem item : group.items) {
            photos.add(item.fileInfo);
            groupSize += item.fileInfo.size;
            largest = Math.max(largest, item.fileInfo.size);
        }
        totalSize += groupSize - largest;
    }

    public static List<BaseSection<?>> buildItems() {
        return new ArrayList<>(photoGroups);
    }

    public static long getSelectedSize() {
        long size = 0;
        for (FileInfo file : selectedFiles) {
            size += file.size;
        }
        return size;
    }

    // Forgets a deleted photo; a group left with one photo has no duplicate any more
    public static void remove(FileInfo file) {
        photos.remove(file);
        selectedFiles.remove(file);
        for (PhotoGroup group : photoGroups) {
            Iterator<PhotoItem> iterator = group.items.iterator();
            while (iterator.hasNext()) {
                if (file.equals(iterator.next().fileInfo)) {
                    iterator.remove();
                }
            }
            if (group.items.size() < 2) {
                photoGroups.remove(group);
                for (PhotoItem item : group.items) {
                    photos.remove(item.fileInfo);
                }
            }
        }
        long size = 0;
        for (PhotoGroup group : photoGroups) {
            long largest = 0;
            for (PhotoItem item : group.items) {
                size += item.fileInfo.size;
                largest = Math.max(largest, item.fileInfo.size);
            }
            size -= largest;
        }
        totalSize = size;
    }

    public interface SelectionListener {
        void onSelectionChanged(long totalSelectedSize, int totalSelectedCount);

        void onPhotoClick(int index);
    }
}
