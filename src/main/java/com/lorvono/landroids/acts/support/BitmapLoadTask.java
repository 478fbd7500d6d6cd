/*
 * Loads one bitmap for a request on a worker thread and passes the result to a display task. run()
 * waits on the manager's lock while its initialized flag is set, sleeps for any configured delay,
 * then takes the request's lock and looks the tag up in the memory cache. On a miss, decodeBitmap
 * tries the disk-cache file, or fetches through selectLoader into the disk cache (optionally
 * resized) and decodes that. Between steps, shouldAbort and throwIfCancelled check that the target
 * view still exists and still belongs to this tag. Results go out through dispatch: ShowBitmapTask
 * on success, CancelNotifier on cancel and dispatchError on failure.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements StreamCopyListener so that downloadToStream can pass this task to the disk cache's
 * saveStream.
 */
public final class BitmapLoadTask implements Runnable, StreamCopyListener {
    /**
     * The msg fields are log messages, each passed to LoadLog together with the tag.
     */
    public static final String msgDecodingFromDisk;
    public static final String msgDecodingFromNetwork;
    public static final String msgDelaying;
    public static final String msgDiskFetchStart;
    public static final String msgInterrupted;
    public static final String msgLockAcquiring;
    public static final String msgLockContended;
    public static final String msgMemoryHit;
    public static final String msgNoStream;
    public static final String msgPostProcessFailed;
    public static final String msgPostProcessing;
    public static final String msgResizeFailed;
    public static final String msgResizingDisk;
    public static final String msgResizingResult;
    public static final String msgResumed;
    public static final String msgTagMismatch;
    public static final String msgTargetGone;
    public static final String msgTransformFailed;
    public static final String msgTransforming;
    public static final String msgWaitingPaused;
    public static final String msgWritingCache;
    /**
     * The configured decoder, cast to BaseBitmapDecoder wherever a bitmap is decoded.
     */
    public final BitmapDecoder cacheLoader;
    public final ThreadPoolManager engine;
    public final String key;
    public final Handler mainHandler;
    public final StreamLoader networkLoader;
    public final StreamLoader pausedLoader;
    public final ProgressListener postProcessor;
    public final LoadRequest request;
    public final String tag;
    public final boolean syncRun;
    public final StreamLoader diskLoader;
    public final ImageTarget target;
    public final ImageLoadListener transformer;
    public final TargetSize size;
    public final ImageDecodeConfig options;
    public final ExecutorConfig config;
    /**
     * Starts as NETWORK; decodeBitmap sets DISK or NETWORK and run sets MEMORY on a cache hit, and
     * the final value is handed to ShowBitmapTask.
     */
    public ImageSource loadedFrom = ImageSource.NETWORK;

    /**
     * Checked exception used only to unwind run(); throwIfCancelled throws it without declaring
     * it, and run catches it to send the cancel notice.
     */
    public class CancelledException extends Exception {
    }

    static {
        msgWaitingPaused = StringDecryptor.decrypt("");
        msgResumed = StringDecryptor.decrypt("");
        msgDelaying = StringDecryptor.decrypt("");
        msgLockAcquiring = StringDecryptor.decrypt("");
        msgLockContended = StringDecryptor.decrypt("");
        msgMemoryHit = StringDecryptor.decrypt("");
        msgDecodingFromNetwork = StringDecryptor.decrypt("");
        msgDecodingFromDisk = StringDecryptor.decrypt("");
        msgResizingDisk = StringDecryptor.decrypt("");
        msgTransforming = StringDecryptor.decrypt("");
        msgPostProcessing = StringDecryptor.decrypt("");
        msgWritingCache = StringDecryptor.decrypt("");
        msgDiskFetchStart = StringDecryptor.decrypt("");
        msgResizingResult = StringDecryptor.decrypt("");
        msgTagMismatch = StringDecryptor.decrypt("");
        msgTargetGone = StringDecryptor.decrypt("");
        msgInterrupted = StringDecryptor.decrypt("");
        msgNoStream = StringDecryptor.decrypt("");
        msgTransformFailed = StringDecryptor.decrypt("");
        msgPostProcessFailed = StringDecryptor.decrypt("");
        msgResizeFailed = StringDecryptor.decrypt("");
    }

    /**
     * Copies the loaders and decoder out of the manager's config and the request's fields once, so
     * later steps read them from this task.
     */
    public BitmapLoadTask(ThreadPoolManager manager, LoadRequest loadRequest, Handler handlerBridge) {
        this.engine = manager;
        this.request = loadRequest;
        this.mainHandler = handlerBridge;
        this.config = manager.config;
        this.networkLoader = this.config.networkLoader;
        this.pausedLoader = this.config.pausedLoader;
        this.diskLoader = this.config.diskLoader;
        this.cacheLoader = this.config.decoder;
        this.key = loadRequest.key;
        this.tag = loadRequest.tag;
        this.target = loadRequest.target;
        this.size = loadRequest.size;
        this.options = loadRequest.options;
        this.transformer = loadRequest.listener;
        this.postProcessor = loadRequest.progressListener;
        this.syncRun = this.options.syncLoading;
    }

    /**
     * Runs the runnable inline when immediate, otherwise posts it to the handler if there is one,
     * else submits it to the manager's thread pool; for example, a display task with syncRun true
     * runs on the loading thread itself.
     */
    public static void dispatch(Runnable runnable, boolean immediate, Handler mainHandler, ThreadPoolManager manager) {
        if (immediate) {
            runnable.run();
        } else if (mainHandler == null) {
            manager.threadPool.execute(runnable);
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Reports nothing in synchronous mode, after an interrupt or when the target is gone or
     * reused; isInterrupted also clears the thread's interrupt flag. Otherwise the fail image and
     * the listener callback run together in one dispatched runnable.
     */
    public final void dispatchError(final LoadFailure type, final Throwable throwable) {
        if (this.syncRun || isInterrupted() || shouldAbort()) {
            return;
        }
        dispatch(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ImageDecodeConfig displayOptions = BitmapLoadTask.this.options;
                if (displayOptions.failDrawable != null || displayOptions.failImageRes != 0) {
                    ImageTarget failTarget = BitmapLoadTask.this.target;
                    ImageDecodeConfig failOptions = BitmapLoadTask.this.options;
                    Resources resources = BitmapLoadTask.this.config.resources;
                    int failRes = failOptions.failImageRes;
                    // A non-zero failImageRes wins over failDrawable.
                    Drawable d = failRes != 0 ? resources.getDrawable(failRes) : failOptions.failDrawable;
                    ((ViewTarget) failTarget).setImageDrawable(d);
                }
                // The listener is called with the request key and the wrapped ImageView, after the
                // fail image has been set.
                ImageLoadListener listener = BitmapLoadTask.this.transformer;
                String uri = BitmapLoadTask.this.key;
                ImageView view = ((ImageViewTarget) BitmapLoadTask.this.target).getWrappedView();
                if (listener != null) {
                    listener.onLoadingFailed(uri, view, type, throwable);
                }
            }
        }, false, this.mainHandler, this.engine);
    }

    /**
     * Returns false when the selected loader gives no stream. Otherwise it returns the disk
     * cache's result for storing that stream under the key, and the stream is closed in every case
     * with close errors ignored.
     */
    public final boolean downloadToStream() throws IOException {
        StreamLoader loader = selectLoader();
        String uri = this.key;
        ImageDecodeConfig displayOptions = this.options;
        InputStream loadStream = loader.getStream(uri, displayOptions.downloaderExtra);
        if (loadStream == null) {
            LoadLog.warn(msgNoStream, this.tag);
            return false;
        }
        try {
            return this.config.diskCache.saveStream(this.key, loadStream, this);
        } finally {
            try {
                loadStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Thread.interrupted() clears the flag, so a second call returns false unless the thread is
     * interrupted again.
     */
    public final boolean isInterrupted() {
        if (Thread.interrupted()) {
            LoadLog.debug(msgInterrupted, this.tag);
            return true;
        }
        return false;
    }

    /**
     * The engine maps view ids to the tag last requested for that view; a different tag means the
     * view now belongs to another load.
     */
    public final boolean isTagMismatch() {
        String currentTag = this.engine.idNames.get(((ViewTarget) this.target).getId());
        if (!this.tag.equals(currentTag)) {
            LoadLog.debug(msgTagMismatch, this.tag);
            return true;
        }
        return false;
    }

    /**
     * The target counts as gone once its view reference returns null.
     */
    public final boolean isTargetGone() {
        boolean gone = ((ViewTarget) this.target).viewRef.get() == null;
        if (gone) {
            LoadLog.debug(msgTargetGone, this.tag);
            return true;
        }
        return false;
    }

    /**
     * Decodes the cached original into a w by h SAMPLED, FIT_INSIDE bitmap with the request's
     * other options, runs the optional diskProcessor and writes the result back under the same
     * key. It returns false when the file is missing or either step yields null.
     */
    public final boolean saveResizedToDisk(int w, int h) throws IOException {
        boolean success = false;
        File original = this.config.diskCache.getFile(this.key);
        if (original != null && original.exists()) {
            TargetSize size = new TargetSize(w, h);
            ImageDecodeConfig.Builder builder = new ImageDecodeConfig.Builder();
            ImageDecodeConfig displayOptions = this.options;
            builder.loadingImageRes = displayOptions.loadingImageRes;
            builder.emptyImageRes = displayOptions.emptyImageRes;
            builder.failImageRes = displayOptions.failImageRes;
            builder.loadingDrawable = displayOptions.loadingDrawable;
            builder.emptyDrawable = displayOptions.emptyDrawable;
            builder.failDrawable = displayOptions.failDrawable;
            builder.resetBeforeLoading = displayOptions.resetBeforeLoading;
            builder.cacheInMemory = displayOptions.cacheInMemory;
            builder.cacheOnDisk = displayOptions.cacheOnDisk;
            builder.scaleType = displayOptions.scaleType;
            builder.decodeOptions = displayOptions.decodeOptions;
            builder.delayMillis = displayOptions.delayMillis;
            builder.considerExif = displayOptions.considerExif;
            builder.downloaderExtra = displayOptions.downloaderExtra;
            builder.preProcessor = displayOptions.preProcessor;
            builder.postProcessor = displayOptions.postProcessor;
            builder.displayer = displayOptions.displayer;
            builder.handler = displayOptions.handler;
            builder.syncLoading = displayOptions.syncLoading;
            // Replaces the scaleType copied a few lines up, so the resize decode always samples.
            builder.scaleType = DecodeScaleType.SAMPLED;
            ImageDecodeConfig resizeOptions = new ImageDecodeConfig(builder, null);
            String uri = StreamLoader.UriScheme.FILE.toUri(original.getAbsolutePath());
            DecodeRequest load = new DecodeRequest(this.tag, uri, this.key, size, ViewScaleMode.FIT_INSIDE, selectLoader(), resizeOptions);
            Bitmap resized = ((BaseBitmapDecoder) this.cacheLoader).decode(load);
            if (resized != null && this.config.diskProcessor != null) {
                LoadLog.debug(msgResizingResult, this.tag);
                resized = this.config.diskProcessor.process(resized);
                if (resized == null) {
                    LoadLog.warn(msgResizeFailed, this.tag);
                }
            }
            if (resized != null) {
                success = this.config.diskCache.saveBitmap(this.key, resized);
                // The resized bitmap serves only to write the file, so it is recycled right after
                // saving.
                resized.recycle();
            }
        }
        return success;
    }

    public final boolean shouldAbort() {
        return isTargetGone() || isTagMismatch();
    }

    // Throws CancelledException without declaring it.
    public final void throwIfCancelled() {
        try {
            if (isTargetGone()) {
                throw new CancelledException();
            }
            if (isTagMismatch()) {
                throw new CancelledException();
            }
        } catch (Throwable undeclared) {
            // Rethrows the same CancelledException object unchanged, so run's catch clause
            // receives it.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Fetches the image into the disk cache and, when maxDiskWidth or maxDiskHeight is positive
     * (for example 800 and 0), rewrites the cached file resized. The result reports only the
     * download; an IOException is logged and yields false.
     */
    public final boolean decodeFromDiskCache() {
        LoadLog.debug(msgDiskFetchStart, this.tag);
        boolean saved = false;
        try {
            boolean downloaded = downloadToStream();
            if (downloaded) {
                int maxW = this.config.maxDiskWidth;
                int maxH = this.config.maxDiskHeight;
                if (maxW > 0 || maxH > 0) {
                    LoadLog.debug(msgResizingDisk, this.tag);
                    saveResizedToDisk(maxW, maxH);
                }
            }
            // The resize result is ignored, so a saved download still counts as success when
            // resizing fails.
            saved = downloaded;
        } catch (IOException e) {
            LoadLog.error(e);
        }
        return saved;
    }

    /**
     * Takes the scale mode from the ImageView while it exists and falls back to CROP once it is
     * gone.
     */
    public final Bitmap decodeFromUri(String uri) {
        ImageView view = (ImageView) ((ImageViewTarget) this.target).viewRef.get();
        ViewScaleMode scaleMode = view != null ? ViewScaleMode.from(view) : ViewScaleMode.CROP;
        DecodeRequest load = new DecodeRequest(this.tag, uri, this.key, this.size, scaleMode, selectLoader(), this.options);
        return ((BaseBitmapDecoder) this.cacheLoader).decode(load);
    }

    /**
     * Checks the flags in this order: started selects pausedLoader, else recreateOnShutdown
     * selects diskLoader, else networkLoader is used.
     */
    public final StreamLoader selectLoader() {
        if (this.engine.started.get()) {
            return this.pausedLoader;
        }
        if (this.engine.recreateOnShutdown.get()) {
            return this.diskLoader;
        }
        return this.networkLoader;
    }

    /**
     * Returns a bitmap with positive width and height, or else the last decoded value after
     * dispatching an error. CancelledException passes through to run, and the outer catch rethrows
     * anything that escapes unchanged.
     */
    public final Bitmap decodeBitmap() {
        try {
            Bitmap decoded = null;
            Throwable failure;
            LoadFailure failType;
            try {
                // Lets the catch clauses below name exceptions that are thrown without being declared.
                if (false) {
                    throw (CancelledException) null;
                }
                if (false) {
                    throw (IOException) null;
                }
                File diskPath = this.config.diskCache.getFile(this.key);
                // Only a non-empty cached file is decoded; a zero-length file falls through to the
                // network path.
                if (diskPath != null && diskPath.exists() && diskPath.length() > 0) {
                    LoadLog.debug(msgDecodingFromDisk, this.tag);
                    this.loadedFrom = ImageSource.DISK;
                    throwIfCancelled();
                    String diskPathUri = StreamLoader.UriScheme.FILE.toUri(diskPath.getAbsolutePath());
                    decoded = decodeFromUri(diskPathUri);
                } else {
                    decoded = null;
                }
                // A bitmap with zero width or height counts as a failed decode.
                if (decoded != null && decoded.getWidth() > 0 && decoded.getHeight() > 0) {
                    return decoded;
                }
                LoadLog.debug(msgDecodingFromNetwork, this.tag);
                this.loadedFrom = ImageSource.NETWORK;
                String loadUri = this.key;
                // With cacheOnDisk set and a successful download, the cached file is decoded.
                // Otherwise, or when getFile returns null, the key itself is passed to the
                // decoder.
                if (this.options.cacheOnDisk && decodeFromDiskCache()) {
                    File diskPath2 = this.config.diskCache.getFile(this.key);
                    if (diskPath2 != null) {
                        loadUri = StreamLoader.UriScheme.FILE.toUri(diskPath2.getAbsolutePath());
                    }
                }
                throwIfCancelled();
                decoded = decodeFromUri(loadUri);
                if (decoded != null && decoded.getWidth() > 0 && decoded.getHeight() > 0) {
                    return decoded;
                }
                dispatchError(LoadFailure.DECODE_FAILED, null);
                return decoded;
            } catch (IllegalStateException e) {
                dispatchError(LoadFailure.ILLEGAL_STATE, null);
                return decoded;
            } catch (CancelledException e2) {
                throw e2;
            } catch (IOException e3) {
                failure = e3;
                LoadLog.error(failure);
                failType = LoadFailure.IO_ERROR;
            } catch (OutOfMemoryError e4) {
                failure = e4;
                LoadLog.error(failure);
                failType = LoadFailure.OUT_OF_MEMORY;
            } catch (Throwable e5) {
                failure = e5;
                LoadLog.error(failure);
                failType = LoadFailure.OTHER;
            }
            // IO errors, out-of-memory errors and other throwables are logged above and reported
            // here with their type and cause.
            dispatchError(failType, failure);
            return decoded;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean waitInterrupted;
        waitForResume:
        {
            // The flag is read once before taking the lock and again inside it, so a task only
            // waits if the flag is still set while it holds the monitor; wait() returns once other
            // code notifies on engine.lock.
            if (this.engine.initialized.get()) {
                synchronized (this.engine.lock) {
                    if (this.engine.initialized.get()) {
                        LoadLog.debug(msgWaitingPaused, this.tag);
                        try {
                            this.engine.lock.wait();
                        } catch (InterruptedException e) {
                            LoadLog.warn(msgInterrupted, this.tag);
                            waitInterrupted = true;
                            break waitForResume;
                        }
                        LoadLog.debug(msgResumed, this.tag);
                    }
                }
            }
            // Whether or not the task waited, it stops here if the target is gone or was reused.
            waitInterrupted = shouldAbort();
        }
        if (waitInterrupted) {
            return;
        }
        boolean delayInterrupted;
        delay:
        {
            // A delay of, say, 200 ms sleeps the worker for 200 ms and then rechecks the target;
            // an interrupted sleep ends the task.
            boolean needDelay = this.options.delayMillis > 0;
            if (needDelay) {
                LoadLog.debug(msgDelaying, Integer.valueOf(this.options.delayMillis), this.tag);
                try {
                    Thread.sleep(this.options.delayMillis);
                } catch (InterruptedException e2) {
                    LoadLog.warn(msgInterrupted, this.tag);
                    delayInterrupted = true;
                    break delay;
                }
                delayInterrupted = shouldAbort();
            } else {
                delayInterrupted = false;
            }
        }
        if (delayInterrupted) {
            return;
        }
        // The request's lock is held through the cache lookup, decode and processing, so another
        // task locking the same object waits; isLocked is checked only to log contention.
        ReentrantLock lock = this.request.loadLock;
        LoadLog.debug(msgLockAcquiring, this.tag);
        if (lock.isLocked()) {
            LoadLog.debug(msgLockContended, this.tag);
        }
        lock.lock();
        Bitmap result;
        try {
            try {
                throwIfCancelled();
                // The memory cache is keyed by tag, not by the request key.
                result = this.config.memoryCache.get(this.tag);
                // A recycled cached bitmap is treated as a miss and decoded again.
                if (result == null || result.isRecycled()) {
                    result = decodeBitmap();
                    // A null result means decodeBitmap has already dispatched the failure;
                    // returning releases the lock in finally and shows nothing.
                    if (result == null) {
                        return;
                    }
                    throwIfCancelled();
                    if (isInterrupted()) {
                        throw new CancelledException();
                    }
                    // The pre-processor runs only on freshly decoded bitmaps; if it returns null,
                    // nothing is cached or post-processed and ShowBitmapTask receives null.
                    if (this.options.preProcessor != null) {
                        LoadLog.debug(msgTransforming, this.tag);
                        result = this.options.preProcessor.process(result);
                        if (result == null) {
                            LoadLog.warn(msgTransformFailed, this.tag);
                        }
                    }
                    if (result != null && this.options.cacheInMemory) {
                        LoadLog.debug(msgWritingCache, this.tag);
                        this.config.memoryCache.put(this.tag, result);
                    }
                } else {
                    this.loadedFrom = ImageSource.MEMORY;
                    LoadLog.debug(msgMemoryHit, this.tag);
                }
                // Post-processing runs on both cached and fresh bitmaps, and its output is never
                // put into the memory cache.
                if (result != null && this.options.postProcessor != null) {
                    LoadLog.debug(msgPostProcessing, this.tag);
                    result = this.options.postProcessor.process(result);
                    if (result == null) {
                        LoadLog.warn(msgPostProcessFailed, this.tag);
                    }
                }
                throwIfCancelled();
                if (isInterrupted()) {
                    throw new CancelledException();
                }
            } catch (CancelledException e3) {
                // The cancel notice is sent only in asynchronous mode and when the thread was not
                // interrupted; this isInterrupted call also clears the flag.
                if (!this.syncRun && !isInterrupted()) {
                    dispatch(new CancelNotifier(this), false, this.mainHandler, this.engine);
                    return;
                }
                return;
            }
        } finally {
            // Unlocking in finally covers every return path, including cancellation.
            lock.unlock();
        }
        // Display is dispatched after the lock is released; in synchronous mode it runs inline on
        // this thread.
        dispatch(new ShowBitmapTask(result, this.request, this.engine, this.loadedFrom), this.syncRun, this.mainHandler, this.engine);
    }

    // Rethrows any throwable without the compiler asking for a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast has no runtime effect, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
