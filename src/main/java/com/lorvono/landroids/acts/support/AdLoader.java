/*
 * Serves ads per placement id. The static companion hands out unexpired ads from a per-placement
 * list in ListenerRegistry.listeners and starts one preload request per placement. Both paths are
 * gated by AppEnvironment.adsEnabled, by any of the four ad managers reporting the placement
 * active, and by the isNatureUser check. Subclasses are built with a fixed placement, a target
 * count, an activity and a container, and receive results through onAdsLoaded or onAdError. Each
 * instance also owns an AdLoader2 session bound to the same placement.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.view.ViewGroup;

import com.oh.ad.core.OhAds;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhExpressAd;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.base.OhNativeAd;
import com.oh.ad.core.base.OhRewardAd;
import com.oh.ad.core.expressad.OhExpressAdManager;
import com.oh.ad.core.interstitialad.OhInterstitialAdManager;
import com.oh.ad.core.nativead.OhNativeAdManager;
import com.oh.ad.core.rewardad.OhRewardAdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class AdLoader {

    public static final String TAG = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion(null);

    public final String placementId;
    public int maxCount;
    public Activity activity;
    public ViewGroup container;
    /**
     * Created in the constructor from placementId, so the session always targets the same
     * placement as this loader.
     */
    public final AdLoader2 session;

    public AdLoader(String placementId, int count, Activity activity, ViewGroup container) {
        this.placementId = placementId;
        this.maxCount = count;
        this.activity = activity;
        this.container = container;
        this.session = new AdLoader2(this.placementId);
    }


    public abstract void onAdsLoaded(List<? extends AdItem> ads);


    public abstract void onAdError(OhAdError error);

    public static final class Companion {

        public Companion(ConstructorMarker marker) {
        }

        /**
         * Removes ads from the front of the cached list until count unexpired ones are collected
         * or the list runs out. Expired ads are dropped from the cache as they are met. Example:
         * cache [expired, A, B, C] with count 2 removes three entries, returns [A, B] and leaves
         * [C]. It returns an empty list when ads are off, the placement is inactive, the user
         * check fails, no cache exists or every removed ad was expired. A count of 0 or less
         * removes nothing.
         */
        public final List<AdItem> takeAds(String placementId, int count) {
            ArrayList<AdItem> ads = null;
            if (AppEnvironment.adsEnabled && isPlacementActive(placementId)) {
                // Nature users are only served on the placement matched here
                if (StringUtils.equals(placementId, StringDecryptor.decrypt(""), true) || !OhAds.INSTANCE.isNatureUser()) {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                    ArrayList<AdItem> cached = ListenerRegistry.listeners.get(placementId);
                    if (cached != null) {
                        ArrayList<AdItem> taken = new ArrayList<>();
                        while (taken.size() < count) {
                            if (cached.isEmpty()) {
                                break;
                            }
                            AdItem ad = cached.remove(0);
                            if (!ad.isExpired()) {
                                taken.add(ad);
                            }
                        }
                        if (!taken.isEmpty()) {
                            AdItem first = taken.get(0);
                            // Only the first ad's type picks which ListenerRegistry call is posted
                            // to the main thread; a first ad of any other type posts nothing.
                            if (first instanceof OhNativeAd) {
                                AppEnvironment.mainHandler.post(() -> ListenerRegistry.track(placementId));
                            } else if (first instanceof OhExpressAd) {
                                AppEnvironment.mainHandler.post(() -> ListenerRegistry.resume(placementId));
                            } else if (first instanceof OhInterstitialAd) {
                                AppEnvironment.mainHandler.post(() -> ListenerRegistry.untrack(placementId));
                            } else if (first instanceof OhRewardAd) {
                                AppEnvironment.mainHandler.post(() -> ListenerRegistry.pause(placementId));
                            }
                            ads = taken;
                        }
                    }
                    if (ads == null) {
                        return Collections.emptyList();
                    }
                    return ads;
                }
            }
            return Collections.emptyList();
        }

        /**
         * The placement is marked as requested in PreloadState only after loader.show returns, so
         * a show call that throws leaves it unmarked and eligible again. The new AdLoader2 is
         * shown with no activity or container and reports through a PreloadListener for this
         * placement.
         */
        public final void preload(String placementId, int count) {
            if (AppEnvironment.adsEnabled && isPlacementActive(placementId)) {
                if (StringUtils.equals(placementId, StringDecryptor.decrypt(""), true) || !OhAds.INSTANCE.isNatureUser()) {
                    // Each placement is preloaded only once
                    if (!Objects.equals(PreloadState.requested.get(placementId), Boolean.TRUE)) {
                        AdLoader2 loader = new AdLoader2(placementId);
                        loader.listener = new PreloadListener(placementId);
                        loader.show(null, null, count);
                        PreloadState.requested.put(placementId, Boolean.TRUE);
                    }
                }
            }
        }

        /**
         * True when the native, interstitial, express or reward manager reports the placement
         * active; the checks stop at the first true.
         */
        public final boolean isPlacementActive(String placementId) {
            return OhNativeAdManager.INSTANCE.isPlacementActive(placementId)
                    || OhInterstitialAdManager.INSTANCE.isPlacementActive(placementId)
                    || OhExpressAdManager.INSTANCE.isPlacementActive(placementId)
                    || OhRewardAdManager.INSTANCE.isPlacementActive(placementId);
        }
    }
}
