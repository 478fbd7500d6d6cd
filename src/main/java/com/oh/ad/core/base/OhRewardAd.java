/*
 * Base for rewarded ads whose subclass implements show. Each perform method forwards straight to
 * the current listener, with no latching and no analytics, so repeated or out-of-order events all
 * pass through, and every event is dropped while no listener is set.
 */
package com.oh.ad.core.base;

import android.app.Activity;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.SplashConfig;

public abstract class OhRewardAd extends AdItem {

    public OhRewardAdListener rewardAdListener;


    public OhRewardAd(SplashConfig adPlacementConfig) {
        super(adPlacementConfig, false, 2, null);
    }

    /**
     * Unlike the other ad types, nothing here is logged through OhAdAnalytics.
     */
    public final void performAdClicked() {
        OhRewardAdListener ohRewardAdListener = this.rewardAdListener;
        if (ohRewardAdListener != null) {
            ohRewardAdListener.onAdClicked();
        }
    }

    /**
     * No finished flag, so a close after a display failure is still delivered.
     */
    public final void performAdClosed() {
        OhRewardAdListener ohRewardAdListener = this.rewardAdListener;
        if (ohRewardAdListener != null) {
            ohRewardAdListener.onAdClosed();
        }
    }

    public final void performAdDisplayFailed(OhAdError ohAdError) {

        OhRewardAdListener ohRewardAdListener = this.rewardAdListener;
        if (ohRewardAdListener != null) {
            ohRewardAdListener.onAdDisplayFailed(ohAdError);
        }
    }

    public final void performAdDisplayed() {
        OhRewardAdListener ohRewardAdListener = this.rewardAdListener;
        if (ohRewardAdListener != null) {
            ohRewardAdListener.onAdDisplayed();
        }
    }

    /**
     * The amount is passed to onAdRewarded unchanged and is not checked, so zero or a negative
     * value reaches the listener as given.
     */
    public final void performAdRewarded(int i) {
        OhRewardAdListener ohRewardAdListener = this.rewardAdListener;
        if (ohRewardAdListener != null) {
            ohRewardAdListener.onAdRewarded(i);
        }
    }

    /**
     * Replaces any earlier listener; null turns every callback into a no-op.
     */
    public final void setRewardAdListener(OhRewardAdListener ohRewardAdListener) {
        this.rewardAdListener = ohRewardAdListener;
    }

    public abstract void show(Activity activity);


    public interface OhRewardAdListener {
        void onAdClosed();

        void onAdClicked();

        void onAdDisplayed();

        void onAdDisplayFailed(OhAdError error);

        void onAdRewarded(int amount);
    }
}
