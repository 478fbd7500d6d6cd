/*
 * Decodes the request's image in two passes over two separately opened streams. The first pass
 * reads only the image's size; the second decodes the pixels with a power-of-two sample size
 * chosen from that size and the target size.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Decodes the image of a URI scaled down by a power of 2 to about the target size (as Universal-Image-Loader's BaseImageDecoder). */
public class BaseBitmapDecoder implements BitmapDecoder {
    // Stream errors are thrown on undeclared, as the caller expects an IOException from here
    public Bitmap decode(DecodeRequest request) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = request.loader.getStream(request.uri, request.options.downloaderExtra)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int width = request.size.width;
            int height = request.size.height;
            int sampleSize = 1;
            // A target width or height of zero or less keeps sampleSize at 1, so the image is
            // decoded at full size.
            if (width > 0 && height > 0) {
                if (request.scaleMode == ViewScaleMode.FIT_INSIDE) {
                    // Doubles until the image fits inside the target: 1000x800 into 300x300 goes
                    // 1, 2, 4 and decodes at 250x200.
                    while (bounds.outWidth / sampleSize > width || bounds.outHeight / sampleSize > height) {
                        sampleSize *= 2;
                    }
                } else {
                    // Doubles only while the next step still covers the target on both sides:
                    // 1000x800 for 300x300 stops at 2 and decodes 500x400.
                    while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
                        sampleSize *= 2;
                    }
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try (InputStream in = request.loader.getStream(request.uri, request.options.downloaderExtra)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            // Rethrows the IOException itself, unwrapped, although decode declares no checked
            // exception.
            throw BaseBitmapDecoder.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
