/*
 * Loads a local bitmap for one source and delivers it either to an ImageView or to a FutureTarget.
 * Callers configure the request with override and apply, then call into; build and toRequest
 * simply return the same object. Both delivery paths go through decode, which first reads the
 * image bounds and then decodes with a power-of-two sample size. The ImageView path adds a shared
 * LRU cache, a two-thread daemon pool and a view tag, so a result is dropped if the view was given
 * another request meanwhile.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.oh.app.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One image request: the source (a file path, a File or a content Uri), an optional target size and the cache
 * choice. into(view) decodes on a background thread, subsampled to the target (or view) size, and shows the
 * picture unless the view has been given another request meanwhile.
 */
public final class ImageRequestBuilder {
    /**
     * Fallback target side in pixels when neither override nor the view gives a positive size, for
     * example a view that has not been laid out yet.
     */
    private static final int DEFAULT_SIZE = 1024;
    /**
     * Two daemon threads, so at most two decodes run at once and they do not keep the process
     * alive.
     */
    private static final ExecutorService DECODERS = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The capacity is counted in bytes because sizeOf returns each bitmap's byte count. For
     * example, a 1024x1024 ARGB_8888 bitmap takes 4 MiB, so four of them fill the 16 MiB cache.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public final Context context;
    public final Object source;
    /**
     * -1 means no override, in which case into uses the view size or DEFAULT_SIZE.
     */
    public int width = -1;
    public int height = -1;
    public CacheStrategy cacheStrategy = CacheStrategy.ALL;

    public ImageRequestBuilder(Context context, Object source) {
        this.context = context;
        this.source = source;
    }

    public ImageRequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequestBuilder apply(CacheStrategy strategy) {
        this.cacheStrategy = strategy;
        return this;
    }

    public ImageRequestBuilder build() {
        return this;
    }

    public ImageRequestBuilder toRequest() {
        return this;
    }

    public void into(ImageView view) {
        final String key = cacheKey();
        // The view is tagged with this request's key before anything else, so the posted callback
        // can recognise and drop a result from an older request on the same view.
        view.setTag(R.id.image_loader_request, key);
        // Only the ALL strategy reads or writes the cache; any other strategy decodes every time.
        Bitmap cached = cacheStrategy == CacheStrategy.ALL ? CACHE.get(key) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // The old image is cleared at once so a recycled view does not show a stale picture while
        // decoding.
        view.setImageDrawable(null);
        // For example, no override and an unmeasured 0-wide view give 1024, while a laid-out
        // 300-wide view gives 300.
        final int targetWidth = width > 0 ? width : (view.getWidth() > 0 ? view.getWidth() : DEFAULT_SIZE);
        final int targetHeight = height > 0 ? height : (view.getHeight() > 0 ? view.getHeight() : DEFAULT_SIZE);
        final Context viewContext = context != null ? context : view.getContext();
        DECODERS.execute(() -> {
            Bitmap bitmap = decode(viewContext, targetWidth, targetHeight);
            // A failed decode leaves the view empty and triggers no callback.
            if (bitmap == null) {
                return;
            }
            if (cacheStrategy == CacheStrategy.ALL) {
                CACHE.put(key, bitmap);
            }
            // The bitmap is posted because an ImageView is only touched on the main thread. The
            // key is compared with the view's tag at display time, not at request time.
            MAIN.post(() -> {
                if (key.equals(view.getTag(R.id.image_loader_request))) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    // Decodes on the executor and hands the picture to the target
    public void into(FutureTarget target, FutureTarget listener, ImageRequestBuilder options, Executor executor) {
        // The whole decode and delivery run on the given executor; the options argument is not
        // read.
        executor.execute(() -> {
            Context decodeContext = context != null ? context : App.context;
            Bitmap bitmap = decode(decodeContext, target.width, target.height);
            if (bitmap == null) {
                listener.onLoadFailed(new IOException("Cannot decode " + source));
            } else {
                listener.onResourceReady(new BitmapDrawable(
                        decodeContext == null ? null : decodeContext.getResources(), bitmap));
            }
        });
    }

    private String cacheKey() {
        // The key includes the override size, so the same source requested at two override sizes
        // is cached twice. Without an override every request for a source ends in @-1x-1, so one
        // cached bitmap serves views of any size. For example, source p with override 200x100
        // gives p@200x100.
        return String.valueOf(source) + '@' + width + 'x' + height;
    }

    public Bitmap decode(Context decodeContext, int targetWidth, int targetHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight; no pixels are allocated.
            bounds.inJustDecodeBounds = true;
            decodeStream(decodeContext, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // If the bounds are unknown, for example because the stream could not be read, the
            // image is decoded at full size.
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                // Doubles the sample size while one more halving still meets both targets. For
                // example, a 4000x3000 image with a 1000x1000 target goes from 1 to 2, then stops
                // because 3000/4=750 is below 1000, giving about 2000x1500.
                while (bounds.outWidth / (options.inSampleSize * 2) >= targetWidth
                        && bounds.outHeight / (options.inSampleSize * 2) >= targetHeight) {
                    options.inSampleSize *= 2;
                }
            }
            // The second pass opens the source again, since the stream from the bounds pass has
            // already been closed.
            return decodeStream(decodeContext, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Bitmap decodeStream(Context decodeContext, BitmapFactory.Options options) throws IOException {
        // A Uri is read through the ContentResolver. Anything else is used as a file path: a File
        // gives its absolute path, and other objects give their string form.
        if (source instanceof Uri) {
            if (decodeContext == null) {
                return null;
            }
            try (InputStream in = decodeContext.getContentResolver().openInputStream((Uri) source)) {
                // openInputStream may return null, which yields no bitmap; try-with-resources
                // closes the stream after each pass.
                return in == null ? null : BitmapFactory.decodeStream(in, null, options);
            }
        }
        String path = source instanceof File ? ((File) source).getAbsolutePath() : String.valueOf(source);
        return BitmapFactory.decodeFile(path, options);
    }
}
