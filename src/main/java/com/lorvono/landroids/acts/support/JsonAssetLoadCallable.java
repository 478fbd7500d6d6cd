/*
 * Opens the named asset from the context's assets and parses it through AnimationLoader under
 * cacheKey. An IOException, such as a missing asset, is returned as a failed Result rather than
 * thrown, so call never throws it.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Callable;

/** Loads a composition from a JSON asset. */
public class JsonAssetLoadCallable implements Callable<Result<Composition>> {
    public final Context context;
    public final String fileName;
    public final String cacheKey;

    public JsonAssetLoadCallable(Context context, String fileName, String cacheKey) {
        this.context = context;
        this.fileName = fileName;
        this.cacheKey = cacheKey;
    }

    @Override
    public Result<Composition> call() {
        try {
            return AnimationLoader.fromJsonInputStreamSync(context.getAssets().open(fileName), cacheKey);
        } catch (IOException e) {
            return new Result<>(e);
        }
    }
}
