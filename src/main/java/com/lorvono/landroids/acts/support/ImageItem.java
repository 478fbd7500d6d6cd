/*
 * Image record with pixel size, label and file path, plus a thumbnail bitmap that can be set
 * later.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

public class ImageItem {

    public final int width;
    public final int height;
    public final String label;
    public final String path;
    public Bitmap thumbnail;

    public ImageItem(int width, int height, String mimeType, String path, String dateText) {
        this.width = width;
        this.height = height;
        // label receives the mimeType argument.
        this.label = mimeType;
        this.path = path;
    }
}
