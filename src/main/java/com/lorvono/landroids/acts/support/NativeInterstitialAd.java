/*
 * Presents a native ad as a full-screen interstitial. The constructor forwards native clicks to
 * performAdClicked. show runs at most once per instance: it publishes the instance in the static
 * activeAd and starts OhInterstitialAdActivity. releaseImpl releases the native ad and clears
 * activeAd.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Intent;

import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.base.OhNativeAd;
import com.oh.ad.core.interstitialad.adapter.OhInterstitialAdActivity;

public final class NativeInterstitialAd extends OhInterstitialAd {
    /**
     * A single static slot shared by all instances. The latest shown ad overwrites it, and any
     * release sets it back to null.
     */
    public static NativeInterstitialAd activeAd = null;

    public final OhNativeAd nativeAd;
    /**
     * Guards show, so a second call neither relaunches the activity nor replaces activeAd.
     */
    public boolean shown;

    public NativeInterstitialAd(OhNativeAd ad) {
        super(ad.getVendorConfig());
        Preconditions.checkNotNull(ad, StringDecryptor.decrypt(""));
        this.nativeAd = ad;
        ad.setNativeAdClickedAction(new NativeClickHandler());
    }

    @Override
    public void releaseImpl() {
        AdItem item = this.nativeAd;
        if (item != null) {
            item.release();
        }
        activeAd = null;
    }

    @Override
    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        activeAd = this;

        // Replaces the handler set in the constructor; both forward to performAdClicked.
        nativeAd.setNativeAdClickedAction(new ShowClickHandler());

        if (activity != null) {
            activity.startActivity(new Intent(activity, OhInterstitialAdActivity.class));
            // Passing zero for both animation resources turns off the transition.
            activity.overridePendingTransition(0, 0);
        } else {
            // Without an activity, the start goes through the application context, which Android
            // allows only with FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP and CLEAR_TOP reuse an existing
            // instance of the activity instead of stacking another.
            Intent intent = new Intent(AppEnvironment.INSTANCE.getAppContext(), OhInterstitialAdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            AppEnvironment.INSTANCE.getAppContext().startActivity(intent);
        }
    }

    private final class NativeClickHandler extends Lambda implements Function1<OhNativeAd, Unit> {
        NativeClickHandler() {
            super(1);
        }

        @Override
        public Unit invoke(OhNativeAd ad) {
            Preconditions.checkNotNull(ad, StringDecryptor.decrypt(""));
            NativeInterstitialAd.this.performAdClicked();
            return Unit.INSTANCE;
        }
    }

    private final class ShowClickHandler extends Lambda implements Function1<OhNativeAd, Unit> {
        ShowClickHandler() {
            super(1);
        }

        @Override
        public Unit invoke(OhNativeAd ad) {
            Preconditions.checkNotNull(ad, StringDecryptor.decrypt(""));
            NativeInterstitialAd.this.performAdClicked();
            return Unit.INSTANCE;
        }
    }

}
