/*
 * Background loader for a raw resource. It prefers the caller's context, held weakly, and falls
 * back to the stored application context if that context has been collected. It then delegates to
 * AnimationLoader.fromRawResourceSync with the stored cache key.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class RawResourceLoadCallable implements Callable<Result<Composition>> {
    /**
     * Weak, so a pending load does not keep the caller's context alive.
     */
    public final WeakReference val$contextRef;
    public final Context val$appContext;
    public final int val$resourceId;
    public final String val$cacheKey;

    public RawResourceLoadCallable(WeakReference weakReference, Context context, int i, String str) {
        this.val$contextRef = weakReference;
        this.val$appContext = context;
        this.val$resourceId = i;
        this.val$cacheKey = str;
    }

    @Override
    public Result<Composition> call() {
        // get() returns null once the referenced context has been collected, which triggers the
        // fallback below.
        Context context = (Context) this.val$contextRef.get();
        if (context == null) {
            context = this.val$appContext;
        }
        return AnimationLoader.fromRawResourceSync(context, this.val$resourceId, this.val$cacheKey);
    }
}
