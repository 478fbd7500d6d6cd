package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oh.app.mmodxules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes photos and videos into the recycle bin: each file is moved into the bin folder, recorded in
 * RecycleBinStore (from where it can be recovered), taken out of the MediaStore and forgotten by the scan
 * results; the callback hears each deleted file and the end, on the main thread.
 */
public final class DeleteTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DeleteTask() {
    }

    public static void delete(List<FileInfo> files, DeleteCallback callback) {
        Context context = App.context;
        long freed = 0;
        List<FileInfo> deleted = new ArrayList<>();
        for (FileInfo file : new ArrayList<>(files)) {
            if (!moveToBin(context, file)) {
                continue;
            }
            deleted.add(file);
            freed += file.size;
            AlbumRepository.INSTANCE.remove(file);
            DuplicateDataStore.remove(file);
            if (callback != null) {
                MAIN.post(() -> callback.onDeleted(file));
            }
        }
        final long size = freed;
        // The pager's adapter reads this list on the main thread: it changes there, just before the pager is told
        MAIN.post(() -> {
            PhotoPreviewLauncher.photos.removeAll(deleted);
            if (callback != null) {
                callback.onComplete(deleted.size(), size);
            }
        });
    }

    public static void deleteItems(List<FileInfo> files, DeleteCallback callback) {
        delete(files, callback);
    }

    private static boolean moveToBin(Context context, FileInfo file) {
        File source = new File(file.path);
        if (context == null || !source.exists()) {
            return false;
        }
        long now = System.currentTimeMillis();
        File binDir = RecycleBinStore.getBinDir(context);
        File target = new File(binDir, now + "_" + source.getName());
        for (int i = 1; target.exists(); i++) {
            target = new File(binDir, now + "_" + i + "_" + source.getName());
        }
        if (!FileRestorer.move(source, target)) {
            return false;
        }
        RecycleBinStore.INSTANCE.add(new RecycleBinItemInfo(file.path, target.getAbsolutePath(), now, file.size));
        if (file.uri != null) {
            try {
                context.getContentResolver().delete(file.uri, null, null);
            } catch (RuntimeException ignored) {
                // the MediaStore entry goes with its next scan
            }
        }
        return true;
    }

    public interface DeleteCallback {
        void onDeleted(FileInfo file);

        void onComplete(int count, long size);
    }
}
