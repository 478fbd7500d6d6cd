/*
 * Loads animation compositions from assets, raw resources, JSON readers and zip archives, either
 * synchronously as a Result or wrapped in an AsyncResultTask. Every asynchronous entry point goes
 * through fetchComposition, which checks three places in order: finished compositions in
 * CompositionCache, then tasks still running in compositionCache, and only then starts the
 * supplied callable. The synchronous loaders choose between zip and JSON parsing, and a successful
 * parse with a non-null key is stored in CompositionCache so later fetches return at once. I/O and
 * parse errors that these methods catch come back inside a Result instead of being thrown.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.utils.Utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AnimationLoader {
    /**
     * Tasks still running, keyed by cache key and shared by all callers; an entry exists only
     * between task creation and the moment it succeeds or fails.
     */
    public static final Map<String, AsyncResultTask<Composition>> compositionCache = new HashMap<>();
    /**
     * Zip local file header signature, compared one byte at a time with the start of a stream by
     * isZipFile.
     */
    public static final byte[] zipMagic = {80, 75, 3, 4};

    /**
     * A null cacheKey skips both caches, so each such call builds and returns a new task. With a
     * key, two calls made before the first load finishes get the same task object from
     * compositionCache, and calls after it finishes get a new task wrapping the cached
     * composition.
     */
    public static AsyncResultTask<Composition> fetchComposition(String cacheKey, Callable<Result<Composition>> callable) {
        Composition cached = null;
        if (cacheKey != null) {
            CompositionCache cache = CompositionCache.INSTANCE;
            cached = cache.store.get(cacheKey);
        }
        if (cached != null) {
            Composition cachedComposition = cached;
            // Wraps the cached composition in a task whose callable only returns it, so callers
            // get the same task type whether or not a load was needed.
            return new AsyncResultTask<>(new Callable<Result<Composition>>() {
                @Override
                public Result<Composition> call() {
                    return new Result<>(cachedComposition);
                }
            }, false);
        } else if (cacheKey != null && compositionCache.containsKey(cacheKey)) {
            return compositionCache.get(cacheKey);
        } else {
            AsyncResultTask<Composition> task = new AsyncResultTask<>(callable, false);
            if (cacheKey != null) {
                // Pending tasks are dropped from the cache once they finish, whether they succeed or fail.
                task.addSuccessListener(new ResultListener() {
                    @Override
                    public void onResult(Object object) {
                        Composition composition = (Composition) object;
                        AnimationLoader.compositionCache.remove(cacheKey);
                    }
                });
                task.addFailureListener(new ResultListener() {
                    @Override
                    public void onResult(Object object) {
                        Throwable th = (Throwable) object;
                        AnimationLoader.compositionCache.remove(cacheKey);
                    }
                });
                // Stored only when a key exists, so later calls with that key reach the branch
                // above and join this task.
                compositionCache.put(cacheKey, task);
            }
            return task;
        }
    }

    /**
     * Builds the key in three parts: a fixed prefix, a segment chosen by whether the night-mode
     * bits of uiMode (mask 48) equal 32, meaning night mode is on, and the resource id.
     */
    public static String cacheKeyForResource(Context context, int rawRes) {
        StringBuilder sb = new StringBuilder();
        String prefix = StringDecryptor.decrypt("");
        sb.append(prefix);
        sb.append(StringDecryptor.decrypt((context.getResources().getConfiguration().uiMode & 48) == 32 ? "" : ""));
        sb.append(rawRes);
        return sb.toString();
    }

    /**
     * The application context is passed to the callable, so the background load does not keep the
     * caller's context reachable.
     */
    public static AsyncResultTask<Composition> fromAsset(Context context, String fileName) {
        String cacheKey = InlineHelper.concat("", new StringBuilder(), fileName);
        Context appContext = context.getApplicationContext();
        return fetchComposition(cacheKey, new AssetLoadCallable(appContext, fileName, cacheKey));
    }

    /**
     * Uses a different key prefix from fromAsset and passes the caller's context as given, not the
     * application context.
     */
    public static AsyncResultTask<Composition> fromJsonAsset(Context context, String fileName) {
        String cacheKey = InlineHelper.concat("FAACLA==", new StringBuilder(), fileName);
        return fetchComposition(cacheKey, new JsonAssetLoadCallable(context, fileName, cacheKey));
    }

    // Checks whether the source starts with the zip local file header signature.
    public static Boolean isZipFile(BufferedInputStream inputStream) {
        // mark() with a limit of four bytes lets reset() rewind over the bytes read here, so the
        // caller can parse from the start. For example, a JSON source whose first byte is 123
        // fails on the first comparison, is rewound, and gives false.
        try {
            inputStream.mark(zipMagic.length);
            byte[] bytes = zipMagic;
            for (byte b : bytes) {
                if (inputStream.read() != b) {
                    inputStream.reset();
                    return false;
                }
            }
            inputStream.reset();
            return true;
        } catch (Exception e) {
            StringDecryptor.decrypt("");
            if ((AppLogger) AppLogger.INSTANCE == null) {
                throw null;
            }
            if (RateLimiter.enabled) {
                StringDecryptor.decrypt("");
            }
            return false;
        }
    }

    /**
     * Parses the reader, caches the composition when cacheKey is non-null, and wraps any exception
     * in the Result. fromZipStream passes close=false because the reader sits on the shared
     * ZipInputStream, which still has entries left to read.
     */
    public static Result<Composition> fromJsonReader(JsonReader reader, String cacheKey, boolean close) {
        try {
            Composition composition = CompositionParser.parse(reader);
            if (cacheKey != null) {
                CompositionCache cache = CompositionCache.INSTANCE;
                cache.put(cacheKey, composition);
            }
            return new Result<>(composition);
        } catch (Exception e) {
            return new Result<>(e);
        } finally {
            if (close) {
                Utils.closeQuietly(reader);
            }
        }
    }

    /**
     * The stream is closed in finally even after fromJsonReader has closed the reader, so it is
     * released whether parsing succeeds or throws.
     */
    public static Result<Composition> fromJsonInputStreamSync(InputStream inputStream, String cacheKey) {
        try {
            return fromJsonReader(JsonReader.of(inputStream), cacheKey, true);
        } finally {
            Utils.closeQuietly(inputStream);
        }
    }

    /**
     * Sniffs the resource's first bytes to choose zip or JSON parsing. An unknown resource id
     * raises Resources.NotFoundException, which is returned as a failed Result.
     */
    public static Result<Composition> fromRawResourceSync(Context context, int rawRes, String cacheKey) {
        try {
            // The buffered wrapper supplies the mark/reset support that isZipFile needs to rewind
            // after sniffing.
            BufferedInputStream bufferedStream = new BufferedInputStream(context.getResources().openRawResource(rawRes));
            if (isZipFile(bufferedStream)) {
                BufferedInputStream zipSource = bufferedStream;
                ZipInputStream zipStream = new ZipInputStream(zipSource);
                Result<Composition> resFromZipStream = fromZipStreamClosing(zipStream, cacheKey);
                return resFromZipStream;
            }
            BufferedInputStream jsonSource = bufferedStream;
            Result<Composition> resFromJsonInputStream = fromJsonInputStreamSync(jsonSource, cacheKey);
            return resFromJsonInputStream;
        } catch (Resources.NotFoundException e) {
            return new Result<>(e);
        }
    }

    /**
     * Loads with a null cache key, so each call runs a fresh load and the result is not stored.
     */
    public static AsyncResultTask<Composition> fromRawResourceTask(Context context, int resourceId, String cacheKey) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        Context appContext = context.getApplicationContext();
        // A weak reference lets the caller's context be collected while the load waits;
        // RawResourceLoadCallable then falls back to the application context.
        return fetchComposition(null, new RawResourceLoadCallable(contextRef, appContext, resourceId, null));
    }

    /**
     * Synchronous load whose cache key is a fixed prefix followed by the file name.
     */
    public static Result<Composition> fromAssetFileSync(Context context, String fileName) {
        return loadFromAsset(context, fileName, StringDecryptor.decrypt("") + fileName);
    }

    /**
     * Chooses zip parsing when the file name ends with either of two suffixes, and JSON otherwise.
     * An asset that cannot be opened raises IOException, which becomes a failed Result.
     */
    public static Result<Composition> loadFromAsset(Context context, String fileName, String cacheKey) {
        try {
            if (fileName.endsWith(StringDecryptor.decrypt("")) || fileName.endsWith(StringDecryptor.decrypt(""))) {
                return fromZipStreamClosing(new ZipInputStream(context.getAssets().open(fileName)), cacheKey);
            }
            return fromJsonInputStreamSync(context.getAssets().open(fileName), cacheKey);
        } catch (IOException e) {
            return new Result<>(e);
        }
    }

    /**
     * Passes a null key to both fetchComposition and the callable, so nothing is reused or cached.
     */
    public static AsyncResultTask<Composition> fromAssetWithoutCache(Context context, String fileName, String cacheKey) {
        Context appContext = context.getApplicationContext();
        return fetchComposition(null, new AssetLoadCallable(appContext, fileName, null));
    }

    /**
     * Closes the zip stream after parsing whether fromZipStream returns or throws.
     */
    public static Result<Composition> fromZipStreamClosing(ZipInputStream inputStream, String cacheKey) {
        try {
            return fromZipStream(inputStream, cacheKey);
        } finally {
            Utils.closeQuietly(inputStream);
        }
    }

    /**
     * Makes one pass over the archive: parses the JSON entry, decodes image entries into bitmaps
     * keyed by file name, then attaches each bitmap to the matching image asset. The load fails if
     * there is no composition or if any asset is left without a bitmap. The composition is cached
     * only after all of these checks pass.
     */
    public static Result<Composition> fromZipStream(ZipInputStream inputStream, String cacheKey) {
        Composition composition = null;
        Map<String, Bitmap> images = new HashMap<>();
        try {
            ZipEntry entry = inputStream.getNextEntry();
            while (entry != null) {
                String s = entry.getName();
                // Entries whose name contains one marker, or equals another ignoring case, are
                // skipped without being read.
                if (!s.contains(StringDecryptor.decrypt("")) && !entry.getName().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                    if (entry.getName().contains(StringDecryptor.decrypt(""))) {
                        // Parsed with a null key so the composition is not cached before its
                        // images are attached; if more than one entry matches, the last one parsed
                        // wins.
                        JsonReader jsonReader = JsonReader.of(inputStream);
                        composition = (Composition) fromJsonReader(jsonReader, null, false).value;
                    } else if (s.contains(StringDecryptor.decrypt("")) || s.contains(StringDecryptor.decrypt("")) || s.contains(StringDecryptor.decrypt("")) || s.contains(StringDecryptor.decrypt(""))) {
                        // Keeps only the last piece of the split entry name; a name that splits
                        // into 3 pieces yields split[2].
                        String[] split = s.split(StringDecryptor.decrypt(""));
                        String imageName = split[split.length - 1];
                        images.put(imageName, BitmapFactory.decodeStream(inputStream));
                    } else {
                        // Skips the remaining bytes of an entry that is neither JSON nor an image.
                        inputStream.closeEntry();
                    }
                } else {
                    inputStream.closeEntry();
                }
                entry = inputStream.getNextEntry();
            }
        } catch (IOException e) {
            // A read error ends the load at once, and any bitmaps decoded so far are dropped.
            return new Result<>(e);
        }
        // Reached when the archive had no JSON entry or its value came back null.
        if (composition == null) {
            return new Result<>(new IllegalArgumentException(StringDecryptor.decrypt("")));
        }
        // Linear search: each decoded bitmap is matched to the first image asset whose path equals
        // its file name, and bitmaps with no match are ignored.
        for (Map.Entry<String, Bitmap> entry2 : images.entrySet()) {
            ImageItem imageAsset = null;
            Iterator<ImageItem> it = composition.images.values().iterator();
            while (true) {
                if (it.hasNext()) {
                    ImageItem candidate = it.next();
                    if (candidate.path.equals(entry2.getKey())) {
                        imageAsset = candidate;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (imageAsset != null) {
                // Scales the bitmap toward the width and height the asset declares.
                imageAsset.thumbnail = Utils.resizeBitmapIfNeeded(entry2.getValue(), imageAsset.width, imageAsset.height);
            }
        }
        // A single asset still without a thumbnail fails the whole load, and the error message
        // ends with that asset's path.
        for (Map.Entry<String, ImageItem> entry3 : composition.images.entrySet()) {
            if (entry3.getValue().thumbnail == null) {
                return new Result<>(new IllegalStateException(StringDecryptor.decrypt("") + entry3.getValue().path));
            }
        }
        if (cacheKey != null) {
            CompositionCache.INSTANCE.put(cacheKey, composition);
        }
        return new Result<>(composition);
    }
}
