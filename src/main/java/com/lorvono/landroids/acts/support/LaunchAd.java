/*
 * Pairs an interstitial ad with the name of its placement and shows it with a listener.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;

import com.oh.ad.core.base.OhInterstitialAd;

/** An interstitial ad shown when the main screen is opened without a source. */
public final class LaunchAd {
    public final String placement;
    public final OhInterstitialAd ad;

    public LaunchAd(String placement, OhInterstitialAd ad) {
        this.placement = placement;
        this.ad = ad;
    }

    public final String getName() {
        return this.placement;
    }

    public final String getKey() {
        // The key is built again from the ad's vendor config on every call.
        return this.ad.getVendorConfig().buildKey();
    }

    public final void show(Activity activity, OhInterstitialAd.OhInterstitialAdListener listener) {
        // The listener is set before show, so the events that show causes reach it.
        this.ad.setInterstitialAdListener(listener);
        this.ad.show(activity);
    }
}
