/*
 * Turns express ad view callbacks into analytics. A click logs an event and reports a click to the
 * AdAnalytics given at construction. A switch logs an event and reports a show, and a first view
 * only logs an event. Close and failure callbacks only check their arguments and record nothing.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhExpressAd;
import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.app.ads.AdAnalytics;

public final class ExpressAdAnalyticsListener implements OhExpressAdView.ExpressAdViewListener {
    /**
     * Held for the listener's lifetime and used by both onAdClicked and onAdSwitched.
     */
    public final AdAnalytics analytics;

    public ExpressAdAnalyticsListener(AdAnalytics adAnalytics) {
        this.analytics = adAnalytics;
    }

    @Override
    public void onAdClicked(OhExpressAdView ohExpressAdView, OhExpressAd ohExpressAd) {
        Preconditions.checkNotNullParameter(ohExpressAdView, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(ohExpressAd, Strings.decrypt(""));
        Analytics.logEvent(Strings.decrypt(""), null);
        this.analytics.reportClick();
    }

    @Override
    public void onAdClosed(OhExpressAdView ohExpressAdView, OhExpressAd ohExpressAd) {
        Preconditions.checkNotNullParameter(ohExpressAdView, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(ohExpressAd, Strings.decrypt(""));
    }

    @Override
    public void onAdFailed(OhExpressAdView ohExpressAdView, OhAdError ohAdError) {
        Preconditions.checkNotNullParameter(ohExpressAdView, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(ohAdError, Strings.decrypt(""));
    }

    @Override
    public void onAdFirstViewed(OhExpressAdView ohExpressAdView, OhExpressAd ohExpressAd) {
        Preconditions.checkNotNullParameter(ohExpressAdView, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(ohExpressAd, Strings.decrypt(""));
        // Logs an event but, unlike onAdSwitched, does not call reportShow.
        Analytics.logEvent(Strings.decrypt(""), null);
    }

    @Override
    public void onAdSwitched(OhExpressAdView ohExpressAdView, OhExpressAd ohExpressAd) {
        Preconditions.checkNotNullParameter(ohExpressAdView, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(ohExpressAd, Strings.decrypt(""));
        Analytics.logEvent(Strings.decrypt(""), null);
        this.analytics.reportShow();
    }

}
