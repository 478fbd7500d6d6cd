/*
 * Base for express ads, whose subclass builds a ready-made view that this class creates lazily and
 * caches. hasFinished latches on the first close or failure and silences every later callback,
 * while hasViewed limits the viewed callback to once. Clicks and views go to the listener first
 * and are then logged through OhAdAnalytics, except for NativeExpressAdImpl instances.
 */
package com.oh.ad.core.base;

import android.view.View;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.SplashConfig;
import com.oh.ad.core.analytics.OhAdAnalytics;
import com.lorvono.landroids.acts.support.NativeExpressAdImpl;

public abstract class OhExpressAd extends AdItem {

    public OhExpressAdListener expressAdListener;
    public View expressView;
    public boolean hasFinished;
    public boolean hasViewed;

    public OhExpressAd(SplashConfig adPlacementConfig) {
        super(adPlacementConfig, false, 2, null);
    }

    public abstract View getExpressAdViewImpl();

    /**
     * Builds the view once and reuses it; if getExpressAdViewImpl returns null, it is called again
     * on the next request.
     */
    public final View getExpressAdView$libadcore_release() {
        if (this.expressView == null) {
            this.expressView = getExpressAdViewImpl();
        }
        View view = this.expressView;
        return view;
    }

    /**
     * Clicks are not latched, so each click before the ad finishes reaches the listener and
     * analytics.
     */
    public final void performAdClicked() {
        if (this.hasFinished) {
            return;
        }
        OhExpressAdListener ohExpressAdListener2 = this.expressAdListener;
        if (ohExpressAdListener2 != null) {
            ohExpressAdListener2.onAdClicked(this);
        }
        if (!(this instanceof NativeExpressAdImpl)) {
            OhAdAnalytics.INSTANCE.logAdClicked(this);
        }
    }

    /**
     * Close and failure share hasFinished, so whichever comes first is reported and the other is
     * dropped.
     */
    public final void performAdClosed() {
        if (this.hasFinished) {
            return;
        }
        this.hasFinished = true;
        OhExpressAdListener ohExpressAdListener2 = this.expressAdListener;
        if (ohExpressAdListener2 != null) {
            ohExpressAdListener2.onAdClosed(this);
        }
    }

    public final void performAdFailed(OhAdError ohAdError) {
        if (this.hasFinished) {
            return;
        }
        this.hasFinished = true;
        OhExpressAdListener ohExpressAdListener = this.expressAdListener;
        if (ohExpressAdListener != null) {
            ohExpressAdListener.onAdFailed(this, ohAdError);
        }
    }

    /**
     * A view after close or failure is ignored, and a second view while still open is dropped by
     * hasViewed.
     */
    public final void performAdViewed() {
        if (this.hasFinished) {
            return;
        }
        if (this.hasViewed) {
            return;
        }
        this.hasViewed = true;
        OhExpressAdListener ohExpressAdListener2 = this.expressAdListener;
        if (ohExpressAdListener2 != null) {
            ohExpressAdListener2.onAdViewed(this);
        }
        if (!(this instanceof NativeExpressAdImpl)) {
            OhAdAnalytics.INSTANCE.logAdViewed(this);
        }
    }

    /**
     * Can be replaced at any time; callbacks made while it is null are lost rather than queued.
     */
    public final void setExpressAdListener$libadcore_release(OhExpressAdListener ohExpressAdListener) {
        this.expressAdListener = ohExpressAdListener;
    }


    public interface OhExpressAdListener {
        void onAdClosed(OhExpressAd ad);

        void onAdFailed(OhExpressAd ad, OhAdError error);

        void onAdClicked(OhExpressAd ad);

        void onAdViewed(OhExpressAd ad);
    }
}
