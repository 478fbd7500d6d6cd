/*
 * Receives results from the done page's interstitial loader and writes them straight into the
 * activity's interstitialAd and interstitialAdLoader fields.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.interstitialad.OhInterstitialAdLoader;
import com.oh.app.mmodxules.donepage.DonePagePreActivity;

import java.util.List;

/**
 * Keeps the first interstitial ad that arrives while the done animation plays; AdShowListener shows it.
 */
public final class InterstitialLoadCallback implements OhInterstitialAdLoader.InterstitialAdLoadListener {
    public final DonePagePreActivity activity;

    public InterstitialLoadCallback(DonePagePreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdReceived(OhInterstitialAdLoader adLoader, List<? extends OhInterstitialAd> ads) {
        // Only the first ad of the first non-empty batch is kept; later batches never replace an
        // ad already set.
        if (activity.interstitialAd == null && ads != null && !ads.isEmpty()) {
            activity.interstitialAd = ads.get(0);
        }
    }

    @Override
    public void onAdFinished(OhInterstitialAdLoader adLoader, OhAdError error) {
        // The loader reference is dropped once loading ends, whether or not an error came.
        activity.interstitialAdLoader = null;
    }
}
