/*
 * Tracks one splash-ad load through a five-step state machine and forwards vendor callbacks to a
 * single listener. Subclasses supply loadImpl and cancelLoadImpl. load records the ids and start
 * time, calls loadImpl, and then posts a timeout on the handler that cancels the load and reports
 * a failure if it is still loading. Vendor code reports back through the perform methods, each of
 * which checks state before moving on, so late or repeated callbacks are dropped. hasResponse
 * ensures that only the first received or failed outcome is logged to analytics as a response.
 */
package com.oh.ad.core.base;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.oh.ad.core.analytics.OhAdAnalytics;
import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.SplashConfig;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.lorvono.landroids.acts.support.StringDecryptor;

public abstract class OhSplashAd extends AdItem {
    public static final int STATE_READY = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_RECEIVED = 2;
    public static final int STATE_DISPLAYING = 3;
    public static final int STATE_FINISHED = 4;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the ad, and the
     * load timeout runs there; the state fields below are plain, unsynchronized fields.
     */
    public final Handler handler = new Handler();

    public ViewGroup container;
    /**
     * Set by the first of performAdReceived or performLoadFailed and never cleared, so a failure
     * after a receipt is not logged again as a response.
     */
    public boolean hasResponse;
    /**
     * Starts at STATE_READY as the int default; only load leaves READY and nothing ever resets it,
     * so each instance can load only once.
     */
    public int state;
    public long startTime;
    public int gid;
    public int tid;

    public abstract void loadImpl(Activity activity, ViewGroup container, boolean testConn);

    public abstract void cancelLoadImpl();

    public interface OhSplashAdListener {
        void onAdReceived(OhSplashAd ad);

        void onAdFailed(OhSplashAd ad, OhAdError error);

        void onAdDisplayed(OhSplashAd ad);

        void onAdClicked(OhSplashAd ad);

        void onAdDismissed(OhSplashAd ad);
    }

    public OhSplashAdListener splashAdListener;

    public OhSplashAd(SplashConfig config) {
        super(config, false);

        Preconditions.checkNotNull(config, StringDecryptor.decrypt(""));
    }

    public final void setSplashAdListener(OhSplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    public final ViewGroup getContainer() {
        return this.container;
    }

    /**
     * A second call is ignored, and so is a call made after cancelLoad, because neither leaves
     * state at READY.
     */
    public final void load(int groupId, int taskId, Activity activity, ViewGroup container, boolean testConn) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(container, StringDecryptor.decrypt(""));

        if (state != STATE_READY) {
            return;
        }
        state = STATE_LOADING;
        startTime = System.currentTimeMillis();
        this.gid = groupId;
        this.tid = taskId;
        // log message parts, evaluated but not emitted
        StringDecryptor.decrypt("");
        // The vendor key must be non-empty before the request is logged or loadImpl is reached.
        Preconditions.checkNotEmpty(getVendorConfig().buildKey(), StringDecryptor.decrypt(""));
        OhAdAnalytics.INSTANCE.logAdIdRequest(getVendorConfig(), gid, tid);
        // The container is stored before loadImpl so that implementations can read it through
        // getContainer during the load.
        this.container = container;
        loadImpl(activity, container, testConn);

        // load timeout: vendor value when at least 500 ms, otherwise 3000 ms
        handler.postDelayed(
                () -> {
                    Preconditions.checkNotNull(this, StringDecryptor.decrypt(""));

                    // The posted runnable is never removed, so it always fires and relies on this
                    // check; a load that has already been received, failed or cancelled leaves it
                    // with nothing to do.
                    if (state != STATE_LOADING) {
                        return;
                    }
                    cancelLoadImpl();
                    // Inner code 3 is what analytics receives as the response code, for example
                    // with a timeoutMs of 200, which falls back to 3000 ms.
                    performLoadFailed(3, OhAdError.Companion.create(13002, StringDecryptor.decrypt("")));
                }, getVendorConfig().timeoutMs >= 500 ? getVendorConfig().timeoutMs : 3000L);
    }

    public final void cancelLoad() {
        // Marking FINISHED first makes any later received or failed callback from the vendor a
        // no-op. Response code 2 is logged even when hasResponse is already true, and the listener
        // is not notified.
        if (state == STATE_FINISHED) {
            return;
        }
        state = STATE_FINISHED;
        // log message parts, evaluated but not emitted
        StringDecryptor.decrypt("");
        getVendorConfig().buildKey();
        StringDecryptor.decrypt("");
        // If this runs before load, startTime is still 0 and the duration equals the current epoch
        // time in milliseconds.
        getLoadDuration();
        StringDecryptor.decrypt("");
        OhAdAnalytics.INSTANCE.logAdIdResponse(getVendorConfig(), gid, tid, 2, getLoadDuration());
        cancelLoadImpl();
    }

    public final void performAdReceived(OhSplashAd adImpl) {
        Preconditions.checkNotNull(adImpl, StringDecryptor.decrypt(""));

        // Only a load in progress can be received; the listener gets adImpl, which may be a
        // different object from this.
        if (state != STATE_LOADING) {
            return;
        }
        state = STATE_RECEIVED;
        if (!hasResponse) {
            hasResponse = true;

            // log message parts, evaluated but not emitted
            StringDecryptor.decrypt("");
            getVendorConfig().buildKey();
            StringDecryptor.decrypt("");
            getLoadDuration();
            StringDecryptor.decrypt("");
            OhAdAnalytics.INSTANCE.logAdIdResponse(getVendorConfig(), gid, tid, 1, getLoadDuration());
        }
        OhSplashAdListener adListener = splashAdListener;
        if (adListener != null) {
            adListener.onAdReceived(adImpl);
        }
    }

    public final void performLoadFailed(int errInnerCode, OhAdError errCode) {
        Preconditions.checkNotNull(errCode, StringDecryptor.decrypt(""));

        // Accepted from any state except FINISHED, including DISPLAYING, so a failure during
        // display also ends the ad; the listener gets this rather than an implementation object.
        if (state == STATE_FINISHED) {
            return;
        }
        state = STATE_FINISHED;
        if (!hasResponse) {
            hasResponse = true;

            // log message, built but not emitted
            StringFormatter.newBuilder("")
                    .append(getVendorConfig().buildKey())
                    .append(StringDecryptor.decrypt(""))
                    .append(errCode)
                    .append(StringDecryptor.decrypt(""))
                    .append(getLoadDuration())
                    .append(StringDecryptor.decrypt(""))
                    .toString();
            OhAdAnalytics.INSTANCE.logAdIdResponse(getVendorConfig(), gid, tid, errInnerCode, getLoadDuration());
        }
        OhSplashAdListener adListener = splashAdListener;
        if (adListener != null) {
            adListener.onAdFailed(this, errCode);
        }
    }

    public final void performAdDisplayed(OhSplashAd adImpl) {
        Preconditions.checkNotNull(adImpl, StringDecryptor.decrypt(""));

        // Display is accepted from LOADING or RECEIVED, so a vendor may skip the received step;
        // blocking DISPLAYING keeps logAdViewed to one call.
        if (state == STATE_DISPLAYING || state == STATE_FINISHED ||
                state == STATE_READY){
            return;
        }
        state = STATE_DISPLAYING;

        OhAdAnalytics.INSTANCE.logAdViewed(this);

        OhSplashAdListener adListener = splashAdListener;
        if (adListener != null) {
            adListener.onAdDisplayed(adImpl);
        }
    }

    public final void performAdClicked(OhSplashAd adImpl) {
        Preconditions.checkNotNull(adImpl, StringDecryptor.decrypt(""));

        // State is left unchanged, so every click logged while the ad is active is counted and
        // forwarded.
        if (state == STATE_FINISHED || state == STATE_READY) {
            return;
        }
        OhAdAnalytics.INSTANCE.logAdClicked(this);

        OhSplashAdListener adListener = splashAdListener;
        if (adListener != null) {
            adListener.onAdClicked(adImpl);
        }
    }

    public final void performAdDismissed(OhSplashAd adImpl) {
        Preconditions.checkNotNull(adImpl, StringDecryptor.decrypt(""));

        // Dismissal ends the ad from LOADING, RECEIVED or DISPLAYING, after which every perform
        // method returns early.
        if (state == STATE_FINISHED || state == STATE_READY) {
            return;
        }
        state = STATE_FINISHED;
        OhSplashAdListener adListener = splashAdListener;
        if (adListener != null) {
            adListener.onAdDismissed(adImpl);
        }
    }
    private long getLoadDuration() {
        return System.currentTimeMillis() - startTime;
    }
}
