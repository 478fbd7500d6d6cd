/*
 * Holds a fixed set of image display and decode options taken from a mutable Builder. Callers set
 * the Builder's public fields and then pass it to the constructor, which copies every field once.
 * The primitive settings are frozen at that moment. decodeOptions, the Drawables, the handler and
 * the processors are object references shared with the Builder, so changing those objects later
 * still affects the built config.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/** Display options of the image loader (as Universal-Image-Loader's DisplayImageOptions): images are kept in memory and on disk. */
public final class ImageDecodeConfig {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final int loadingImageRes;
    public final int emptyImageRes;
    public final int failImageRes;
    public final Drawable loadingDrawable;
    public final Drawable emptyDrawable;
    public final Drawable failDrawable;
    public final boolean resetBeforeLoading;
    public final DecodeScaleType scaleType;
    public final BitmapFactory.Options decodeOptions;
    public final int delayMillis;
    public final boolean considerExif;
    public final Object downloaderExtra;
    public final ExecutorConfig.BitmapProcessor preProcessor;
    public final ExecutorConfig.BitmapProcessor postProcessor;
    public final Object displayer;
    public final Handler handler;
    public final boolean syncLoading;

    /**
     * The marker argument is not read; only the builder's values are used. Each field is taken as
     * it stands at call time, so setting a Builder boolean or int afterwards does not reach this
     * object.
     */
    public ImageDecodeConfig(Builder builder, ConstructorMarker marker) {
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.loadingImageRes = builder.loadingImageRes;
        this.emptyImageRes = builder.emptyImageRes;
        this.failImageRes = builder.failImageRes;
        this.loadingDrawable = builder.loadingDrawable;
        this.emptyDrawable = builder.emptyDrawable;
        this.failDrawable = builder.failDrawable;
        this.resetBeforeLoading = builder.resetBeforeLoading;
        this.scaleType = builder.scaleType;
        this.decodeOptions = builder.decodeOptions;
        this.delayMillis = builder.delayMillis;
        this.considerExif = builder.considerExif;
        this.downloaderExtra = builder.downloaderExtra;
        this.preProcessor = builder.preProcessor;
        this.postProcessor = builder.postProcessor;
        this.displayer = builder.displayer;
        this.handler = builder.handler;
        this.syncLoading = builder.syncLoading;
    }

    public static final class Builder {
        /**
         * Both caches default to on, so a Builder left untouched yields a config that caches in
         * memory and on disk.
         */
        public boolean cacheInMemory = true;
        public boolean cacheOnDisk = true;
        /**
         * Resource ids default to 0 and drawables to null, so no placeholder image is set unless
         * the caller picks one.
         */
        public int loadingImageRes;
        public int emptyImageRes;
        public int failImageRes;
        public Drawable loadingDrawable;
        public Drawable emptyDrawable;
        public Drawable failDrawable;
        public boolean resetBeforeLoading;
        /**
         * SAMPLED is the scale type unless the caller sets another.
         */
        public DecodeScaleType scaleType = DecodeScaleType.SAMPLED;
        /**
         * Each Builder creates its own Options object, but every config built from the same
         * Builder shares that one object.
         */
        public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        /**
         * Defaults to 0, so no delay unless the caller sets one.
         */
        public int delayMillis;
        public boolean considerExif;
        public Object downloaderExtra;
        public ExecutorConfig.BitmapProcessor preProcessor;
        public ExecutorConfig.BitmapProcessor postProcessor;
        public Object displayer;
        public Handler handler;
        public boolean syncLoading;
    }
}
