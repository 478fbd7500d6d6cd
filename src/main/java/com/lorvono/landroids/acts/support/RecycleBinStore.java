package com.lorvono.landroids.acts.support;

import android.content.Context;

import com.oh.app.mmodxules.recyclebin.data.RecycleBinInfo;
import com.oh.app.mmodxules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The recycle bin's record: for each deleted file its original path, the path of its copy in the bin, the time
 * of deletion and its size, kept as one RecycleBinInfo in a KeyValueStore.
 */
public final class RecycleBinStore {
    public static final RecycleBinStore INSTANCE = new RecycleBinStore();
    public static final String storeName = "recycle_bin";
    public static final String storageKey = "recycle_bin_info";
    public static final String BIN_DIR_NAME = "recycle_bin";
    public static final KeyValueStore storage = KeyValueStore.factory.create(storeName);

    private RecycleBinStore() {
    }

    public final List<RecycleBinItemInfo> getItems() {
        RecycleBinInfo info = storage.getParcelable(storageKey, RecycleBinInfo.class,
                new RecycleBinInfo(new ArrayList<>()));
        return info == null ? new ArrayList<>() : info.items;
    }

    public final synchronized void add(RecycleBinItemInfo item) {
        RecycleBinInfo info = storage.getParcelable(storageKey, RecycleBinInfo.class,
                new RecycleBinInfo(new ArrayList<>()));
        if (info == null) {
            info = new RecycleBinInfo(new ArrayList<>());
        }
        info.items.add(item);
        storage.putParcelable(storageKey, info);
    }

    // Where the bin keeps its copies: the app's private files
    public static File getBinDir(Context context) {
        File dir = new File(context.getFilesDir(), BIN_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
