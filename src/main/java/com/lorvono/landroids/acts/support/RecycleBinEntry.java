package com.lorvono.landroids.acts.support;

import com.oh.app.mmodxules.recyclebin.data.RecycleBinItemInfo;

/**
 * A recycle bin record as the list shows it: the record, its size, the picture to show (the copy in the bin)
 * and the time of deletion. The last constructor argument marks which of size, picture and time are left at
 * their defaults (bits 2, 4 and 8): the record's own values.
 */
public final class RecycleBinEntry {
    public final RecycleBinItemInfo info;
    public final long size;
    public final String thumbnailPath;
    public final long deleteTime;

    public RecycleBinEntry(RecycleBinItemInfo info, long size, String thumbnailPath, long deleteTime, int defaults) {
        Preconditions.checkNotNullParameter(info, StringDecryptor.decrypt(""));
        this.info = info;
        this.size = (defaults & 2) != 0 ? info.size : size;
        this.thumbnailPath = (defaults & 4) != 0 ? info.name : thumbnailPath;
        this.deleteTime = (defaults & 8) != 0 ? info.timestamp : deleteTime;
    }
}
