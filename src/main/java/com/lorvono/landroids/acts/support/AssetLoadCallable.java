package com.lorvono.landroids.acts.support;

import android.content.Context;

import java.util.concurrent.Callable;

public class AssetLoadCallable implements Callable<Result<Composition>> {
    public final Context val$context;
    public final String val$fileName;
    public final String val$cacheKey;

    public AssetLoadCallable(Context context, String fileName, String cacheKey) {
        this.val$context = context;
        this.val$fileName = fileName;
        this.val$cacheKey = cacheKey;
    }

    @Override
    public Result<Composition> call() {
        return AnimationLoader.loadFromAsset(this.val$context, this.val$fileName, this.val$cacheKey);
    }
}
