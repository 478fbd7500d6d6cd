/*
 * Decodes an image file at reduced size in two passes. The first pass reads only the bounds. The
 * second decodes the pixels with a power-of-two sample size chosen from those bounds; a target of
 * zero or below keeps the full size.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Decodes an image file scaled down to about the target size (as Universal-Image-Loader's BaseImageDecoder). */
public final class ConsentPolicy {
    public final boolean loggingEnabled;

    public ConsentPolicy(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public final Bitmap decode(File file, int targetWidth, int targetHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sampleSize = 1;
        if (targetWidth > 0 && targetHeight > 0) {
            // The sample size doubles while halving again still leaves both sides at least at the
            // target. For example, a 4000x3000 image with a 1000x700 target goes 1, 2, 4
            // (1000x750) and stops before 8.
            while (bounds.outWidth / (sampleSize * 2) >= targetWidth && bounds.outHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
