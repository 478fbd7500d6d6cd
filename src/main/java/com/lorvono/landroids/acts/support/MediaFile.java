package com.lorvono.landroids.acts.support;

/**
 * A file found by a module's scan (a download, a photo, a video): its name, last change time and size.
 */
public abstract class MediaFile {
    public abstract String getName();

    public abstract long getModifiedTime();

    public abstract long getSize();
}
