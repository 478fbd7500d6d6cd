/*
 * Listens to one interstitial ad shown by MainActivity. Closing the ad and failing to display it
 * both lead to MainActivity.startOverlay, while display and click are reported to the AdAnalytics
 * held in analyticsHolder.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.hymain.MainActivity;

/** The exit interstitial of MainActivity: reports it to its placement's analytics and leaves the app once it is gone. */
public final class InterstitialAdListener implements OhInterstitialAd.OhInterstitialAdListener {
    public final AnalyticsHolder<AdAnalytics> analyticsHolder;
    public final MainActivity activity;

    public InterstitialAdListener(AnalyticsHolder<AdAnalytics> analyticsHolder, MainActivity activity) {
        this.analyticsHolder = analyticsHolder;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        MainActivity.startOverlay(this.activity);
    }

    @Override
    public void onAdClicked() {
        // The holder's value is read at each event and may still be null, in which case nothing is
        // reported.
        AdAnalytics analytics = this.analyticsHolder.value;
        if (analytics != null) {
            analytics.reportClick();
        }
    }

    @Override
    public void onAdDisplayFailed(OhAdError error) {
        MainActivity.startOverlay(this.activity);
    }

    @Override
    public void onAdDisplayed() {
        AdAnalytics analytics = this.analyticsHolder.value;
        if (analytics != null) {
            analytics.reportShow();
        }
    }
}
