/*
 * Loads interstitial ads for a placement by calling the inherited internalLoad with the requested
 * count and activity, wrapping the caller's listener in a LoaderCallback so results arrive already
 * converted to interstitial ads.
 */
package com.oh.ad.core.interstitialad;

import android.app.Activity;

import com.lorvono.landroids.acts.support.AdLoader3;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Preconditions;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhInterstitialAd;

import java.util.List;

public final class OhInterstitialAdLoader extends AdLoader3 {
  public final void load(int count, Activity activity, InterstitialAdLoadListener listener) {
    Preconditions.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
    internalLoad(count, activity, null, new LoaderCallback(listener, this));
  }

  public OhInterstitialAdLoader(String placement) {
    super(placement);
    Preconditions.checkNotNullParameter(placement, StringDecryptor.decrypt(""));
  }

  /**
   * onAdReceived gets converted interstitial ads; onAdFinished gets the error when loading fails.
   */
  public interface InterstitialAdLoadListener {
    public void onAdReceived(OhInterstitialAdLoader adLoader,
        List<? extends OhInterstitialAd> ads);

    public void onAdFinished(OhInterstitialAdLoader adLoader, OhAdError error);
  }
}
