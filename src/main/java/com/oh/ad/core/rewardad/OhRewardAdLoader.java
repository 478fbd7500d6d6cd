/*
 * Loads rewarded ads for one placement and reports the outcome to a listener. load() wraps the
 * caller's RewardAdLoadListener in a LoadCallback and passes it to the inherited internalLoad.
 * LoadCallback translates the base loader's success and failure into listener calls and passes
 * this loader back, so one listener can tell several loaders apart.
 */
package com.oh.ad.core.rewardad;

import android.app.Activity;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.AdLoader3;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhRewardAd;

import java.util.List;

public final class OhRewardAdLoader extends AdLoader3 {

    public static final class LoadCallback implements AdLoader3.AdLoadListener {
        public final RewardAdLoadListener listener;
        public final OhRewardAdLoader loader;

        public LoadCallback(RewardAdLoadListener rewardAdLoadListener, OhRewardAdLoader ohRewardAdLoader) {
            this.listener = rewardAdLoadListener;
            this.loader = ohRewardAdLoader;
        }

        @Override
        public void onAdsLoaded(AdLoader3 adLoader, List<? extends AdItem> list) {
            Preconditions.checkNotNull(adLoader, StringDecryptor.decrypt(""));
            Preconditions.checkNotNull(list, StringDecryptor.decrypt(""));
            // The raw items are filtered by OhRewardAdManager.convertOhAds, so the listener only
            // receives OhRewardAd instances, and any other item is released first.
            this.listener.onAdReceived(this.loader, OhRewardAdManager.INSTANCE.convertOhAds(list));
        }

        @Override
        public void onAdsFailed(AdLoader3 adLoader, OhAdError ohAdError) {
            Preconditions.checkNotNull(adLoader, StringDecryptor.decrypt(""));
            // A failure ends the load through onAdFinished, which receives the base loader's error
            // unchanged.
            this.listener.onAdFinished(this.loader, ohAdError);
        }
    }

    public final void load(int count, Activity activity, RewardAdLoadListener rewardAdLoadListener) {
        Preconditions.checkNotNull(rewardAdLoadListener, StringDecryptor.decrypt(""));
        // Only the listener is null-checked; activity and count go straight to internalLoad, with
        // null for its third argument.
        internalLoad(count, activity, null, new LoadCallback(rewardAdLoadListener, this));
    }

    public OhRewardAdLoader(String placement) {
        super(placement);
        // The null check runs after super has already received the placement.
        Preconditions.checkNotNull(placement, StringDecryptor.decrypt(""));
    }

    public interface RewardAdLoadListener {
        void onAdFinished(OhRewardAdLoader loader, OhAdError error);

        void onAdReceived(OhRewardAdLoader loader, List<? extends OhRewardAd> ads);
    }
}
