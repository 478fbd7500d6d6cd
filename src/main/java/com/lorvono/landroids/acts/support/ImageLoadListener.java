package com.lorvono.landroids.acts.support;

import android.view.View;

/** Told of an image load's outcome (as Universal-Image-Loader's ImageLoadingListener). */
public interface ImageLoadListener {
    void onLoadingCancelled(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, LoadFailure failType, Throwable cause);
}
