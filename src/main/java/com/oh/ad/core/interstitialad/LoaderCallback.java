/*
 * Bridges the generic AdLoader3 callback to an interstitial listener. Loaded ads go through the
 * shared OhInterstitialAdManager conversion before being passed on, and failures are reported as
 * finished with the error. Both report the interstitial loader given at construction rather than
 * the generic loader they receive.
 */
package com.oh.ad.core.interstitialad;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.AdLoader3;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Preconditions;
import com.oh.ad.core.base.OhAdError;

import java.util.List;

public final class LoaderCallback implements AdLoader3.AdLoadListener {
  public final OhInterstitialAdLoader.InterstitialAdLoadListener listener;
  public final OhInterstitialAdLoader loader;

  public LoaderCallback(OhInterstitialAdLoader.InterstitialAdLoadListener listener,
      OhInterstitialAdLoader loader) {
    this.listener = listener;
    this.loader = loader;
  }

  @Override public void onAdsLoaded(AdLoader3 adLoader, List<? extends AdItem> ads) {
    Preconditions.checkNotNullParameter(adLoader, StringDecryptor.decrypt(""));
    Preconditions.checkNotNullParameter(ads, StringDecryptor.decrypt(""));
    listener.onAdReceived(loader, OhInterstitialAdManager.INSTANCE.convertOhAds(ads));
  }

  /**
   * The error is passed on unchanged and is not null-checked.
   */
  @Override public void onAdsFailed(AdLoader3 adLoader, OhAdError error) {
    Preconditions.checkNotNullParameter(adLoader, StringDecryptor.decrypt(""));
    listener.onAdFinished(loader, error);
  }
}
