/*
 * Forwards splash ad loader events to EnterActivity and AdAnalytics. Failure and dismissal both
 * end the splash through EnterActivity.onSplashFinished with the markGuideShown value given at
 * construction; display reveals the bottom bar and records a show, and clicks record a click.
 */
package com.oh.app.ddfirst;

import android.view.View;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhSplashAd;
import com.oh.ad.core.splashad.OhSplashAdLoader;
import com.oh.app.ads.AdAnalytics;

public final class SplashListener implements OhSplashAdLoader.OhSplashAdListener {
    public final AdAnalytics analytics;
    public final EnterActivity activity;
    /**
     * True when the load was started from the consent dialog, which lets onSplashFinished write
     * the stored flag.
     */
    public final boolean markGuideShown;

    public SplashListener(AdAnalytics analytics, EnterActivity activity, boolean markGuideShown) {
        this.analytics = analytics;
        this.activity = activity;
        this.markGuideShown = markGuideShown;
    }

    @Override
    public void onAdReceived(OhSplashAd ad) {
    }

    @Override
    public void onAdFailed(OhAdError error) {
        // Failure ends the splash the same way dismissal does, so the screen still moves on
        // without an ad.
        EnterActivity.onSplashFinished(activity, markGuideShown);
    }

    @Override
    public void onAdDisplayed(OhSplashAd ad) {
        View view = activity.bottomContainer;
        view.setVisibility(View.VISIBLE);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
        analytics.reportShow();
    }

    @Override
    public void onAdDismissed(OhSplashAd ad) {
        EnterActivity.onSplashFinished(activity, markGuideShown);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override
    public void onAdClicked(OhSplashAd ad) {
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
        analytics.reportClick();
    }
}
