/*
 * Base for interstitial ads whose subclass implements show. hasFinished latches on the first close
 * or display failure and blocks every later callback, and hasDisplayed keeps the displayed event
 * to once. Clicks and displays reach the listener and are then logged through OhAdAnalytics,
 * unless the ad is a NativeInterstitialAd or an ExpressInterstitialAd.
 */
package com.oh.ad.core.base;

import android.app.Activity;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.SplashConfig;
import com.oh.ad.core.analytics.OhAdAnalytics;
import com.lorvono.landroids.acts.support.ExpressInterstitialAd;
import com.lorvono.landroids.acts.support.NativeInterstitialAd;

public abstract class OhInterstitialAd extends AdItem {

    public boolean hasDisplayed;
    public OhInterstitialAdListener interstitialAdListener;

    public OhInterstitialAd(SplashConfig adPlacementConfig) {
        super(adPlacementConfig, false, 2, null);
    }

    /**
     * Set by performAdClosed or performAdDisplayFailed and never cleared.
     */
    public boolean hasFinished;

    /**
     * Not latched, so repeated clicks before finishing are each reported.
     */
    public final void performAdClicked() {
        if (this.hasFinished) {
            return;
        }
        OhInterstitialAdListener listener = this.interstitialAdListener;
        if (listener != null) {
            listener.onAdClicked();
        }
        if (!(this instanceof NativeInterstitialAd) && !(this instanceof ExpressInterstitialAd)) {
            OhAdAnalytics.INSTANCE.logAdClicked(this);
        }
    }

    public final void performAdClosed() {
        if (hasFinished) {
            return;
        }
        hasFinished = true;
        OhInterstitialAdListener listener = this.interstitialAdListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * A display failure after a close is ignored, and vice versa.
     */
    public final void performAdDisplayFailed(OhAdError ohAdError) {
        if (hasFinished) {
            return;
        }
        hasFinished = true;
        OhInterstitialAdListener listener = this.interstitialAdListener;
        if (listener != null) {
            listener.onAdDisplayFailed(ohAdError);
        }
    }

    /**
     * A display that comes after finishing, or a second display, changes nothing and logs nothing.
     */
    public final void performAdDisplayed() {
        if (this.hasFinished) {
            return;
        }
        if (this.hasDisplayed) {
            return;
        }
        this.hasDisplayed = true;
        OhInterstitialAdListener listener = this.interstitialAdListener;
        if (listener != null) {
            listener.onAdDisplayed();
        }
        // The display is logged as a view through logAdViewed.
        if (!(this instanceof NativeInterstitialAd) && !(this instanceof ExpressInterstitialAd)) {
            OhAdAnalytics.INSTANCE.logAdViewed(this);
        }
    }

    public final void setInterstitialAdListener(OhInterstitialAdListener ohInterstitialAdListener) {
        this.interstitialAdListener = ohInterstitialAdListener;
    }

    public abstract void show(Activity activity);


    public interface OhInterstitialAdListener {
        void onAdClosed();

        void onAdClicked();

        void onAdDisplayFailed(OhAdError error);

        void onAdDisplayed();
    }
}
