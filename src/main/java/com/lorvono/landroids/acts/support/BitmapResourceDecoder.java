/*
 * A raw decoder that takes a Bitmap source and wraps it, unchanged, in a BitmapResource. The
 * requested width, height and options are ignored. The wrapped resource reports Bitmap as its
 * class and the bitmap's allocation size as its size.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

/**
 * Wraps a {@link android.graphics.Bitmap} into a {@link Resource}.
 */
public final class BitmapResourceDecoder implements ResourceDecoder {
    /**
     * Always returns true once the source is a {@link android.graphics.Bitmap}.
     */
    @Override
    public boolean handles(Object source, Options options) {
        // The cast throws ClassCastException for a source that is not a Bitmap, so this call
        // either returns true or throws.
        Bitmap bitmap = (Bitmap) source;
        return true;
    }

    @Override
    public Resource decode(
             Object source, int width, int height,  Options options) {
        Bitmap bitmap = (Bitmap) source;
        // No scaling happens: the resource holds the same Bitmap object that was passed in.
        return new BitmapResource(bitmap);
    }

    public static final class BitmapResource implements Resource {
        public final Bitmap bitmap;

        public BitmapResource( final Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public Object get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            // The size is the bytes allocated for the pixels, which can be larger than the bytes
            // the current dimensions need.
            return bitmap.getAllocationByteCount();
        }

        @Override
        public void recycle() {
            // Do nothing.
        }
    }
}
