/*
 * Tries the interstitial placements in the order they were given and wraps the first ready ad with
 * the factory, together with the name of the placement it came from.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.interstitialad.OhInterstitialAdManager;

import java.util.List;

/** Picks the first of its interstitial placements that has an ad ready, or none. */
public final class AdPicker<T> {
    public final String[] placements;
    public final Factory<T> factory;

    public AdPicker(Factory<T> factory, String... placements) {
        this.factory = factory;
        this.placements = placements;
    }

    public final T pick() {
        for (String placement : this.placements) {
            // Asks the manager for at most one ad of this placement; an empty list moves on to the
            // next placement.
            List<OhInterstitialAd> ads = OhInterstitialAdManager.INSTANCE.fetch(placement, 1);
            if (!ads.isEmpty()) {
                return this.factory.create(placement, ads.get(0));
            }
        }
        // Null when no placement had an ad ready.
        return null;
    }

    public interface Factory<T> {
        T create(String placement, OhInterstitialAd ad);
    }
}
