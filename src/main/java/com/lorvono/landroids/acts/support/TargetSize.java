package com.lorvono.landroids.acts.support;

/** Width and height an image is decoded for (as Universal-Image-Loader's ImageSize). */
public final class TargetSize {
    public final int width;
    public final int height;

    public TargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
