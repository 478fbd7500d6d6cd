package com.lorvono.landroids.acts.support;

/** Tells the listener of a load that it was cancelled (the cancel runnable of Universal-Image-Loader's LoadAndDisplayImageTask). */
public final class CancelNotifier implements Runnable {
    public final BitmapLoadTask task;

    public CancelNotifier(BitmapLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.transformer != null) {
            task.transformer.onLoadingCancelled(task.key, ((ViewTarget) task.target).viewRef.get());
        }
    }
}
