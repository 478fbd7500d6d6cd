package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhNativeAd;
import com.oh.app.ads.AdAnalytics;

/** Reports a click on the Wi-Fi result's full-screen native ad. */
public final class AdClickAction extends Lambda implements Function1<OhNativeAd, Unit> {
    public final AdAnalytics analytics;

    public AdClickAction(AdAnalytics analytics) {
        super(1);
        this.analytics = analytics;
    }

    @Override
    public Unit invoke(OhNativeAd ad) {
        analytics.reportClick();
        return Unit.INSTANCE;
    }
}
