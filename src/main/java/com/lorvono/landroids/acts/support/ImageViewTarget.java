/*
 * Adapts an ImageView to ViewTarget. getWrappedView casts what the base class's viewRef holds, and
 * both setters cast the view they are given to ImageView before setting the drawable or bitmap on
 * it.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/** An ImageView as the target of a loaded image (as Universal-Image-Loader's ImageViewAware). */
public class ImageViewTarget extends ViewTarget {
    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    public ImageView getWrappedView() {
        return (ImageView) viewRef.get();
    }

    @Override
    public void setImageDrawableInto(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmapInto(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }
}
