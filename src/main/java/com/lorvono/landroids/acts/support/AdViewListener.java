package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.view.View;

import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhExpressAd;
import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;

/**
 * The express ad of a photo screen: shows the ad area's background once an ad is seen and reports clicks and
 * shows to the placement's analytics.
 */
public final class AdViewListener implements OhExpressAdView.ExpressAdViewListener {
    public final AdAnalytics analytics;
    public final Activity activity;

    public AdViewListener(AdAnalytics analytics, Activity activity) {
        this.analytics = analytics;
        this.activity = activity;
    }

    @Override
    public void onAdClicked(OhExpressAdView adView, OhExpressAd ad) {
        analytics.reportClick();
    }

    @Override
    public void onAdClosed(OhExpressAdView adView, OhExpressAd ad) {
    }

    @Override
    public void onAdFailed(OhExpressAdView adView, OhAdError error) {
    }

    @Override
    public void onAdFirstViewed(OhExpressAdView adView, OhExpressAd ad) {
        View background = activity.findViewById(R.id.ad_area_bg_view);
        if (background != null) {
            background.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdSwitched(OhExpressAdView adView, OhExpressAd ad) {
        analytics.reportShow();
    }
}
