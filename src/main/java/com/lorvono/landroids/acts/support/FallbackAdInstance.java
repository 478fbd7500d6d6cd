package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.view.ViewGroup;

import com.oh.ad.core.base.OhAdError;

/** Stands for a vendor whose adapter is not in the app: every load fails at once (adapter error). */
public final class FallbackAdInstance extends AdInstance {
    public FallbackAdInstance(SplashConfig config) {
        super(config);
    }

    @Override
    public void show(int count, Activity activity, ViewGroup container) {
        performLoadFailed(6, OhAdError.Companion.create(15001, Preconditions.report(StringDecryptor.decrypt(""), this.config.placementKey)));
    }
}
