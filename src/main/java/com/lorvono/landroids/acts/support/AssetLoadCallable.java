package com.lorvono.landroids.acts.support;

import android.content.Context;

import java.util.concurrent.Callable;

public class AssetLoadCallable implements Callable<Result<Composition>> {
    public final Context val$context;
    public final String val$fileName;
    public final String val$cacheKey;

    public AssetLoadCallable(Context context, String str, String str2) {
        this.val$context = context;
        this.val$fileName = str;
        this.val$cacheKey = str2;
    }

    @Override
    public Result<Composition> call() {
        return AnimationLoader.loadFromAsset(this.val$context, this.val$fileName, this.val$cacheKey);
    }
}
