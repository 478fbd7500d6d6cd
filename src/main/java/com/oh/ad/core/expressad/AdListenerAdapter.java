/*
 * Forwards events from one express ad to the listener of the OhExpressAdView that shows it,
 * putting the view in place of the source argument. Each method reads view.expressAdViewListener
 * when the event arrives, so a listener set or cleared after the ad was displayed is still
 * honoured, and a null listener drops the event. displayAdView attaches one instance to each ad it
 * shows, carrying the ad it replaced.
 */
package com.oh.ad.core.expressad;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhExpressAd;

public final class AdListenerAdapter implements OhExpressAd.OhExpressAdListener {
    /**
     * The ad that was showing when this one was displayed; null only for the first ad the view
     * showed.
     */
    public final OhExpressAd previousAd;
    public final OhExpressAdView view;

    public AdListenerAdapter(OhExpressAd previousAd, OhExpressAdView view) {
        this.previousAd = previousAd;
        this.view = view;
    }

    /**
     * The ad itself is not passed on, because ExpressAdViewListener.onAdFailed takes only the view
     * and the error.
     */
    @Override
    public void onAdFailed(OhExpressAd ad, OhAdError error) {
        Preconditions.checkParameterNotNull(ad, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(error, StringDecryptor.decrypt(""));
        OhExpressAdView.ExpressAdViewListener expressAdViewListener = this.view.expressAdViewListener;
        if (expressAdViewListener != null) {
            expressAdViewListener.onAdFailed(this.view, error);
        }
    }

    /**
     * For the view's first ad a view event fires onAdFirstViewed and then onAdSwitched; for any
     * later ad it fires only onAdSwitched.
     */
    @Override
    public void onAdViewed(OhExpressAd ad) {
        Preconditions.checkParameterNotNull(ad, StringDecryptor.decrypt(""));
        // previousAd is fixed at construction, so every view event of a first ad, not only its
        // first one, also fires onAdFirstViewed.
        if (this.previousAd == null) {
            OhExpressAdView.ExpressAdViewListener expressAdViewListener = this.view.expressAdViewListener;
            if (expressAdViewListener != null) {
                expressAdViewListener.onAdFirstViewed(this.view, ad);
            }
        }
        OhExpressAdView.ExpressAdViewListener expressAdViewListener = this.view.expressAdViewListener;
        if (expressAdViewListener != null) {
            expressAdViewListener.onAdSwitched(this.view, ad);
        }
    }

    @Override
    public void onAdClicked(OhExpressAd ad) {
        Preconditions.checkParameterNotNull(ad, StringDecryptor.decrypt(""));
        OhExpressAdView.ExpressAdViewListener expressAdViewListener = this.view.expressAdViewListener;
        if (expressAdViewListener != null) {
            expressAdViewListener.onAdClicked(this.view, ad);
        }
    }

    @Override
    public void onAdClosed(OhExpressAd ad) {
        Preconditions.checkParameterNotNull(ad, StringDecryptor.decrypt(""));
        OhExpressAdView.ExpressAdViewListener expressAdViewListener = this.view.expressAdViewListener;
        if (expressAdViewListener != null) {
            expressAdViewListener.onAdClosed(this.view, ad);
        }
    }
}
