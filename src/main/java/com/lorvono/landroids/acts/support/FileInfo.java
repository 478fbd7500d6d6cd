/*
 * Describes one MediaStore photo or video by Uri, path, size and date, in the forms MediaFile asks
 * for. A null path becomes empty, so name, directory, equality and hash code never see null.
 */
package com.lorvono.landroids.acts.support;

import android.net.Uri;

import java.io.File;

/**
 * A photo or video of the MediaStore: its content Uri, file path, size in bytes and date (seconds since 1970).
 */
public final class FileInfo extends MediaFile {
    public final Uri uri;
    public final String path;
    public final long size;
    public final long date;

    public FileInfo(Uri uri, String path, long size, long date) {
        this.uri = uri;
        this.path = path == null ? "" : path;
        this.size = size;
        this.date = date;
    }

    public final long getDate() {
        return date;
    }

    // The folder the file is in (an album)
    public final String getDirectory() {
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }

    @Override
    public String getName() {
        return new File(path).getName();
    }

    @Override
    public long getModifiedTime() {
        // date is in seconds, so it is scaled to milliseconds; e.g. 1,000 gives 1,000,000.
        return date * 1000;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileInfo)) {
            return false;
        }
        FileInfo that = (FileInfo) other;
        // The Uri is ignored: records with the same path, size and date are equal, and hashCode
        // uses the same three fields.
        return path.equals(that.path) && size == that.size && date == that.date;
    }

    @Override
    public int hashCode() {
        return (path.hashCode() * 31 + Long.hashCode(size)) * 31 + Long.hashCode(date);
    }
}
