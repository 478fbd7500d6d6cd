/*
 * Shows an express ad as an interstitial. show marks the instance as shown and stores it in the
 * static current field. It forwards the express ad's click, display-failure and close events to
 * the base class's perform methods, then starts the ad library's interstitial activity. The launch
 * intent carries no extras, so current is the shared link that show sets and releaseImpl clears.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Intent;

import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhExpressAd;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.interstitialad.adapter.OhInterstitialAdActivity;

public final class ExpressInterstitialAd extends OhInterstitialAd {

    /**
     * Holds the last instance shown; releaseImpl on any instance clears it, even when another
     * instance is current.
     */
    public static ExpressInterstitialAd current;

    public final OhExpressAd expressAd;

    public ExpressInterstitialAd(OhExpressAd expressAd) {
        super(expressAd.getVendorConfig());
        Preconditions.checkNotNull(expressAd, StringCipher.decrypt(""));
        this.expressAd = expressAd;
    }

    @Override
    public void releaseImpl() {
        AdItem ac = this.expressAd;
        if (ac != null) {
            ac.release();
        }
        current = null;
    }

    /**
     * Makes show one-shot: later calls return before registering the listener or starting another
     * activity.
     */
    public boolean shown;

    @Override
    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        current = this;
        // The listener is registered before the activity starts, so the displayed ad's events are
        // forwarded from the first one.
        this.expressAd.setExpressAdListener$libadcore_release(new OhExpressAd.OhExpressAdListener() {
            @Override
            public void onAdViewed(OhExpressAd ad) {
                Preconditions.checkNotNull(ad, StringCipher.decrypt(""));
            }

            @Override
            public void onAdClicked(OhExpressAd ad) {
                Preconditions.checkNotNull(ad, StringCipher.decrypt(""));
                performAdClicked();
            }

            @Override
            public void onAdFailed(OhExpressAd ad, OhAdError error) {
                Preconditions.checkNotNull(ad, StringCipher.decrypt(""));
                Preconditions.checkNotNull(error, StringCipher.decrypt(""));
                performAdDisplayFailed(error);
            }

            @Override
            public void onAdClosed(OhExpressAd ad) {
                Preconditions.checkNotNull(ad, StringCipher.decrypt(""));
                performAdClosed();
            }
        });

        // With an activity, the screen starts from it and overridePendingTransition(0, 0) removes
        // the animation; without one, the application context is used, which needs
        // FLAG_ACTIVITY_NEW_TASK, and FLAG_ACTIVITY_NO_ANIMATION replaces the override because
        // there is no activity to call it on.
        if (activity != null) {
            Intent intent = new Intent(activity, OhInterstitialAdActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses an existing interstitial activity in the task
            // instead of stacking a second one.
            final int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(flags);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        } else {
            Intent intent = new Intent(AppEnvironment.INSTANCE.getAppContext(), OhInterstitialAdActivity.class);
            final int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION;
            intent.addFlags(flags);
            AppEnvironment.INSTANCE.getAppContext().startActivity(intent);
        }
    }
}
