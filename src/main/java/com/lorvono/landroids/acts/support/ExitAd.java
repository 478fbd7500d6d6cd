package com.lorvono.landroids.acts.support;

import android.app.Activity;

import com.oh.ad.core.base.OhInterstitialAd;

/** An interstitial ad shown when the user first presses back on the main screen. */
public final class ExitAd {
    public final String placement;
    public final OhInterstitialAd ad;

    public ExitAd(String placement, OhInterstitialAd ad) {
        this.placement = placement;
        this.ad = ad;
    }

    public final String getName() {
        return this.placement;
    }

    public final String getKey() {
        return this.ad.getVendorConfig().buildKey();
    }

    public final void show(Activity activity) {
        this.ad.show(activity);
    }
}
