package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.oh.ad.core.analytics.OhAdAnalytics;
import com.oh.ad.core.base.OhAdError;

import java.util.List;

/**
 * One vendor load of a placement's waterfall (AdLoader2): loads ads for one vendor config and reports the
 * result once through callback (the ads, or the error).
 */
public abstract class AdInstance {
    public static final int STATE_READY = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FINISHED = 2;

    public final SplashConfig config;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FailureCallback<AdInstance, List<? extends AdItem>, OhAdError, Unit> callback;
    public int state;
    public long loadTime;
    public int groupIndex;
    public int itemIndex;

    public AdInstance(SplashConfig config) {
        Preconditions.checkNotNullParameter(config, StringDecryptor.decrypt(""));
        this.config = config;
    }

    // Starts the vendor load of up to count ads
    public abstract void show(int count, Activity activity, ViewGroup container);

    public final void performLoadFailed(int innerCode, OhAdError error) {
        if (this.state != STATE_LOADING) {
            return;
        }
        this.state = STATE_FINISHED;
        OhAdAnalytics.INSTANCE.logAdIdResponse(this.config, this.groupIndex, this.itemIndex, innerCode, System.currentTimeMillis() - this.loadTime);
        FailureCallback<AdInstance, List<? extends AdItem>, OhAdError, Unit> failureCallback = this.callback;
        if (failureCallback != null) {
            failureCallback.invoke(this, null, error);
        }
    }

    // Load timeout
    public static void expire(AdInstance adInstance) {
        adInstance.performLoadFailed(3, OhAdError.Companion.create(13002, StringDecryptor.decrypt("")));
    }
}
