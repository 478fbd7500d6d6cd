package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

/** Shows a loaded image in its target unless the target went away or was reused for another image (as Universal-Image-Loader's DisplayBitmapTask). */
public final class ShowBitmapTask implements Runnable {
    public final Bitmap bitmap;
    public final LoadRequest request;
    public final ThreadPoolManager engine;
    public final ImageSource loadedFrom;

    public ShowBitmapTask(Bitmap bitmap, LoadRequest request, ThreadPoolManager engine, ImageSource loadedFrom) {
        this.bitmap = bitmap;
        this.request = request;
        this.engine = engine;
        this.loadedFrom = loadedFrom;
    }

    @Override
    public void run() {
        ViewTarget target = (ViewTarget) request.target;
        if (target.viewRef.get() == null || !request.tag.equals(engine.idNames.get(target.getId()))) {
            return;
        }
        target.setImageBitmap(bitmap);
        engine.idNames.remove(target.getId());
    }
}
