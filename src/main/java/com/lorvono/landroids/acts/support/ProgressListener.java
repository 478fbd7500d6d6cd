package com.lorvono.landroids.acts.support;

/** Told of an image's loading progress (as Universal-Image-Loader's ImageLoadingProgressListener). */
public interface ProgressListener {
}
