package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.app.mmodxules.donepage.DonePagePreActivity;

/**
 * Reports the done page's interstitial ad; when it cannot be shown the page goes on to the result at once
 * (after a shown ad, onResume does it).
 */
public final class InterstitialCallback implements OhInterstitialAd.OhInterstitialAdListener {
    public final DonePagePreActivity activity;

    public InterstitialCallback(DonePagePreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdClicked() {
        if (activity.interstitialAnalytics != null) {
            activity.interstitialAnalytics.reportClick();
        }
    }

    @Override
    public void onAdDisplayFailed(OhAdError error) {
        activity.pendingAction = null;
        activity.slideOutContent();
    }

    @Override
    public void onAdDisplayed() {
        if (activity.interstitialAnalytics != null) {
            activity.interstitialAnalytics.reportShow();
        }
    }
}
