/*
 * An interstitial ad listener whose four callbacks all do nothing, for callers that must pass a
 * listener but do not react to the ad being closed, clicked, shown or failing.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhInterstitialAd;

/** Interstitial ad listener that does nothing. */
public final class NoOpAdListener implements OhInterstitialAd.OhInterstitialAdListener {
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdDisplayFailed(OhAdError error) {
    }

    @Override
    public void onAdDisplayed() {
    }
}
