/*
 * Turns a Bitmap resource into a BitmapDrawable only when get() is called, and passes size and
 * recycling on to the bitmap resource.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** Glide's LazyBitmapDrawableResource: wraps a bitmap resource in a BitmapDrawable when asked. */
public final class LazyBitmapDrawableResource implements Resource<BitmapDrawable> {
    public final Resources resources;
    public final Resource<Bitmap> bitmapResource;

    public LazyBitmapDrawableResource(Resources resources, Resource<Bitmap> bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    public static Resource<BitmapDrawable> obtain(Resources resources, Resource<Bitmap> bitmapResource) {
        if (bitmapResource == null) {
            // A null bitmap resource gives null and not a wrapper around nothing.
            return null;
        }
        return new LazyBitmapDrawableResource(resources, bitmapResource);
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public BitmapDrawable get() {
        // Each call builds a new drawable, and the resources set the drawable's density.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        // The size is the bitmap resource's size, and the wrapper adds nothing to it.
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        // Recycling goes to the wrapped bitmap resource.
        bitmapResource.recycle();
    }
}
