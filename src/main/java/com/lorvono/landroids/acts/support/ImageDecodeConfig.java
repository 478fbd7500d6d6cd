package com.lorvono.landroids.acts.support;

/** Display options of the image loader (as Universal-Image-Loader's DisplayImageOptions): images are kept in memory and on disk. */
public final class ImageDecodeConfig {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;

    public ImageDecodeConfig(Builder builder, ConstructorMarker marker) {
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
    }

    public static final class Builder {
        public boolean cacheInMemory = true;
        public boolean cacheOnDisk = true;
    }
}
