/*
 * Handles the end of each hexagon pulse on the done page, either starting another pulse while no
 * interstitial is loaded or settling which ad to show. It reads and writes the activity's public
 * ad fields, and after showing an ad it leaves pendingAction for the activity's onResume to close
 * the page.
 */
package com.oh.app.mmodxules.donepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorvono.landroids.acts.support.InterstitialCallback;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.interstitialad.OhInterstitialAdManager;
import com.oh.app.ads.AdAnalytics;

import java.util.List;

public final class AdShowListener extends AnimatorListenerAdapter {
  /**
   * Number of the pulse sequence this listener ends; the first sequence passes 1, so a page with
   * no ad runs indexes 1, 2 and 3 and decides after the third.
   */
  public final int index;
  public final DonePagePreActivity activity;

  public AdShowListener(int index, DonePagePreActivity activity) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Replays the animation up to three times while waiting for an interstitial ad
    if (index < 3 && activity.interstitialAd == null) {
      activity.playAdSequence(index + 1);
      return;
    }

    // Both loaders are stopped here so the choice below is made only with what has arrived by now.
    if (activity.interstitialAdLoader != null) {
      activity.interstitialAdLoader.cancel();
    }
    if (activity.remoteAdLoader != null) {
      activity.remoteAdLoader.cancel();
    }

    activity.interstitialAnalytics = new AdAnalytics(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    activity.interstitialAnalytics.reportLoad();

    if (activity.interstitialAd == null) {
      // Falls back to one interstitial fetched from the manager when the activity's own load
      // delivered none; a hit replaces the analytics record made above.
      List<OhInterstitialAd> interstitialAds = OhInterstitialAdManager.INSTANCE.fetch(
          StringDecryptor.decrypt(""), 1);
      if (!interstitialAds.isEmpty()) {
        activity.interstitialAd = interstitialAds.isEmpty() ? null : interstitialAds.get(0);
        activity.interstitialAnalytics = new AdAnalytics(
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        activity.interstitialAnalytics.reportLoad();
      }
    }

    if (activity.interstitialAd == null) {
      activity.interstitialAnalytics = null;
      activity.fallbackAnalytics = new AdAnalytics(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      activity.fallbackAnalytics.reportLoad();
    }

    InterstitialCallback interstitialCallback = new InterstitialCallback(activity);
    // Order of choice: the loaded interstitial, then the remote ad, else slide out at once with no
    // ad.
    if (activity.interstitialAd != null) {
      StringDecryptor.decrypt("");
      if (activity.interstitialAd != null) {
        activity.interstitialAd.setInterstitialAdListener(interstitialCallback);
      }
      if (activity.interstitialAd != null) {
        activity.interstitialAd.show(activity);
      }
      // Run by onResume when the activity comes back after the ad.
      activity.pendingAction = () -> DonePagePreActivity.exitAfterDelay(activity);
    } else if (activity.remoteInterstitialAd == null) {
      StringDecryptor.decrypt("");
      activity.slideOutContent();
    } else {
      StringDecryptor.decrypt("");
      if (activity.remoteInterstitialAd != null) {
        activity.remoteInterstitialAd.setInterstitialAdListener(interstitialCallback);
      }
      if (activity.remoteInterstitialAd != null) {
        activity.remoteInterstitialAd.show();
      }
      activity.pendingAction = () -> DonePagePreActivity.exitAfterRemoteAd(activity);
    }
  }
}
