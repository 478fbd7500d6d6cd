/*
 * Freezes an ExecutorConfig.Builder into the image loader's final settings. The constructor copies
 * the builder's caches, executors, key generator, device provider and decode options, then builds
 * stream loaders over the builder's DeviceInfoProvider and a BaseBitmapDecoder. The Builder
 * defaults to three threads at priority 3 with the "oh-ad-image-" name prefix, and createExecutor
 * builds a fixed pool from a thread count, priority and prefix.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Settings of the ad layer's image loader (as Universal-Image-Loader's ImageLoaderConfiguration). */
public final class ExecutorConfig {
    public final Context context;
    public final Resources resources;
    public final int maxDiskWidth;
    public final int maxDiskHeight;
    public final BitmapProcessor diskProcessor;
    public final Executor ioExecutor;
    public final Executor taskExecutor;
    // A custom executor is not recreated when it was shut down
    public final boolean recreateIoOnShutdown;
    public final boolean recreateTaskOnShutdown;
    public final int threadCount;
    public final int queueCapacity;
    public final String timeout;
    public final BitmapCache memoryCache;
    public final DiskCache diskCache;
    public final KeyGenerator keyGenerator;
    public final DeviceInfoProvider deviceInfo;
    public final ConsentPolicy consentPolicy;
    public final ImageDecodeConfig imageDecodeConfig;
    public final StreamLoader networkLoader;
    // Used while the network is denied: refuses http(s) images
    public final StreamLoader pausedLoader;
    public final StreamLoader diskLoader;
    public final BitmapDecoder decoder;

    public ExecutorConfig(Builder builder, ConstructorMarker marker) {
        this.context = builder.context;
        // Taken from the builder's application context, so these are app-wide resources.
        this.resources = builder.context.getResources();
        this.maxDiskWidth = builder.maxImageWidth;
        this.maxDiskHeight = builder.maxImageHeight;
        this.diskProcessor = builder.imagePlaceholder;
        this.ioExecutor = builder.ioExecutor;
        this.taskExecutor = builder.taskExecutor;
        this.recreateIoOnShutdown = builder.customIoExecutor;
        this.recreateTaskOnShutdown = builder.customTaskExecutor;
        this.threadCount = builder.threadCount;
        // Holds the builder's threadPriority, not a queue size; timeout below likewise holds
        // threadNamePrefix.
        this.queueCapacity = builder.threadPriority;
        this.timeout = builder.threadNamePrefix;
        this.memoryCache = builder.memoryCache;
        this.diskCache = builder.diskCache;
        this.keyGenerator = builder.keyGenerator;
        this.deviceInfo = builder.deviceInfo;
        this.consentPolicy = builder.consentPolicy;
        this.imageDecodeConfig = builder.imageDecodeConfig;
        // The loaders call this provider only when they are invoked, so a builder without
        // deviceInfo fails then with a NullPointerException, not here.
        DeviceInfoProvider downloader = builder.deviceInfo;
        this.networkLoader = (imageUri, extra) -> downloader.getStream(imageUri);
        this.pausedLoader = (imageUri, extra) -> {
            if (imageUri.startsWith("http://") || imageUri.startsWith("https://")) {
                throw new IllegalStateException();
            }
            return downloader.getStream(imageUri);
        };
        // Disk reads use the same loader as the network, so file and content URIs also open
        // through DeviceInfoProvider.
        this.diskLoader = this.networkLoader;
        this.decoder = new BaseBitmapDecoder();
    }

    // A pool of threadCount threads of the given priority, named after the prefix
    public static Executor createExecutor(int threadCount, int threadPriority, String threadNamePrefix) {
        AtomicInteger threadNumber = new AtomicInteger(1);
        ThreadFactory factory = runnable -> {
            // Threads are numbered from 1, e.g. prefix "oh-ad-image-" names them oh-ad-image-1,
            // oh-ad-image-2, and so on.
            Thread thread = new Thread(runnable, threadNamePrefix + threadNumber.getAndIncrement());
            // Daemon threads don't keep the JVM from exiting.
            thread.setDaemon(true);
            thread.setPriority(threadPriority);
            return thread;
        };
        // Core and maximum are both threadCount and the queue is unbounded, so extra tasks wait in
        // line instead of being rejected or starting more threads.
        return new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), factory);
    }

    /** Changes an image before it goes to the disk cache. */
    public interface BitmapProcessor {
        Bitmap process(Bitmap bitmap);
    }

    public static final class Builder {
        public static final String MSG_MEMORY_CACHE_CONFLICT = StringDecryptor.decrypt("");
        public static final String MSG_DISK_CACHE_CONFLICT = StringDecryptor.decrypt("");

        public final Context context;
        public int maxImageWidth;
        public int maxImageHeight;
        public BitmapProcessor imagePlaceholder;
        public boolean memoryCacheEnabled;
        public BitmapCache memoryCache;
        public int memoryCacheSize;
        public DiskCache diskCache;
        public long diskCacheSize;
        public int diskCacheCount;
        public Executor ioExecutor;
        public Executor taskExecutor;
        public boolean customIoExecutor;
        public boolean customTaskExecutor;
        public int threadCount = 3;
        /**
         * NORM_PRIORITY is 5, so the default is 3, below normal threads.
         */
        public int threadPriority = Thread.NORM_PRIORITY - 2;
        public String threadNamePrefix = "oh-ad-image-";
        public KeyGenerator keyGenerator;
        public DeviceInfoProvider deviceInfo;
        public ConsentPolicy consentPolicy;
        public boolean consent;
        public ImageDecodeConfig imageDecodeConfig;

        public Builder(Context context) {
            // Stores the application context, so a config built from it holds no activity.
            this.context = context.getApplicationContext();
        }
    }
}
