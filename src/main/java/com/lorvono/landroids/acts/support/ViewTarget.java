/*
 * Holds a view weakly and applies a drawable or bitmap to it only on the main thread and only
 * while the view is alive. Each setter returns whether the image was applied, and subclasses
 * decide how it is put into the view.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

/** A view that shows a loaded image, held weakly (as Universal-Image-Loader's ViewAware). */
public abstract class ViewTarget implements ImageTarget {
    public final WeakReference<View> viewRef;

    public ViewTarget(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public int getId() {
        View view = viewRef.get();
        // Falls back to this object's identity hash once the view is gone, so the id changes when
        // the view is collected.
        return view == null ? super.hashCode() : view.hashCode();
    }

    public boolean setImageDrawable(Drawable drawable) {
        View view = viewRef.get();
        // Calls from any other thread return false without touching the view.
        if (Looper.myLooper() == Looper.getMainLooper() && view != null) {
            setImageDrawableInto(drawable, view);
            return true;
        }
        return false;
    }

    public boolean setImageBitmap(Bitmap bitmap) {
        View view = viewRef.get();
        if (Looper.myLooper() == Looper.getMainLooper() && view != null) {
            setImageBitmapInto(bitmap, view);
            return true;
        }
        return false;
    }

    public abstract void setImageDrawableInto(Drawable drawable, View view);

    public abstract void setImageBitmapInto(Bitmap bitmap, View view);
}
