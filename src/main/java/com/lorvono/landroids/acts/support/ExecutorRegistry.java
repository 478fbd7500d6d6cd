/*
 * Shows the image behind a URL in an ImageView. load first looks in a memory cache keyed by URL
 * and target size. On a miss it hands the work to the manager's task executor, which takes the
 * file from the disk cache or downloads it into that cache, decodes it to the target size, caches
 * the bitmap and posts it to the main thread. config and manager must be set before load is
 * called.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

/**
 * The ad layer's image loader (as Universal-Image-Loader's ImageLoader): set up once by OhAds.init, it shows
 * the image of a URL in an ImageView, through the memory cache, the disk cache and a download.
 */
public final class ExecutorRegistry {
    public static final String TAG = "ImageLoader";
    public static final String MSG_INITIALIZING = StringDecryptor.decrypt("");
    public static final String MSG_ALREADY_INITIALIZED = StringDecryptor.decrypt("");
    /**
     * volatile, so that a thread in the double-checked getInstance sees a fully built instance.
     */
    public static volatile ExecutorRegistry instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ExecutorConfig config;
    public ThreadPoolManager manager;

    public static ExecutorRegistry getInstance() {
        if (instance == null) {
            synchronized (ExecutorRegistry.class) {
                if (instance == null) {
                    instance = new ExecutorRegistry();
                }
            }
        }
        return instance;
    }

    public final void load(String imageUrl, ImageView imageView) {
        ExecutorConfig config = this.config;
        if (config == null) {
            throw new IllegalStateException("The image loader must be set up (OhAds.init) before use");
        }
        // The tag is set before any early return, so a pending load for an earlier URL no longer
        // matches the view and its result is dropped.
        imageView.setTag(imageUrl);
        if (imageUrl == null || imageUrl.length() == 0) {
            imageView.setImageDrawable(null);
            return;
        }
        // Before layout the view measures 0, so the configured disk maximum is used instead; e.g.
        // a 0x0 view with a 480x800 maximum gives the key "url_480x800".
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : config.maxDiskWidth;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : config.maxDiskHeight;
        String memoryKey = imageUrl + "_" + width + "x" + height;
        Bitmap cached = config.memoryCache.get(memoryKey);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        this.manager.taskExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                File file = config.diskCache.getFile(imageUrl);
                if (!file.exists()) {
                    // try-with-resources closes the download stream even when saving it throws.
                    try (InputStream inputStream = config.deviceInfo.getStream(imageUrl)) {
                        config.diskCache.saveStream(imageUrl, inputStream);
                    }
                }
                // Checked again because a failed or refused save leaves no file behind.
                if (file.exists()) {
                    bitmap = config.consentPolicy.decode(file, width, height);
                }
            } catch (Throwable ignored) {
                // an image that can't be had leaves the view empty
            }
            if (bitmap == null) {
                return;
            }
            config.memoryCache.put(memoryKey, bitmap);
            final Bitmap loaded = bitmap;
            this.mainHandler.post(() -> {
                if (imageUrl.equals(imageView.getTag())) {
                    imageView.setImageBitmap(loaded);
                }
            });
        });
    }
}
