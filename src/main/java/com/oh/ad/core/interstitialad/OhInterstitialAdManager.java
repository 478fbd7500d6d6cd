/*
 * Singleton manager for interstitial ads, registered with the base manager as the INTERSTITIAL
 * type. It creates an OhInterstitialAdLoader for a placement on request and turns loaded ad items
 * into interstitial ads.
 */
package com.oh.ad.core.interstitialad;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.AdType;
import com.lorvono.landroids.acts.support.BaseAdManager;
import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.ExpressInterstitialAd;
import com.lorvono.landroids.acts.support.NativeInterstitialAd;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Preconditions;
import com.oh.ad.core.base.OhExpressAd;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.base.OhNativeAd;

import java.util.ArrayList;
import java.util.List;

public final class OhInterstitialAdManager extends BaseAdManager<OhInterstitialAd, OhInterstitialAdLoader> {
  public static final String TAG;
  public static final OhInterstitialAdManager INSTANCE;

  /**
   * Keeps input order: items already interstitial pass through, native and express ads are wrapped
   * in interstitial adapters, and any other item is released and dropped, so an input of an
   * interstitial, a native ad and an unsupported item yields two ads.
   */
  @Override
  public List<OhInterstitialAd> convertOhAds(List<? extends AdItem> ads) {
    Preconditions.checkNotNullParameter(ads, StringDecryptor.decrypt(""));
    DebuggableCheck debug = DebuggableCheck.INSTANCE;
    Preconditions.concat(StringDecryptor.decrypt(""), ads);
    if (debug == null) {
      throw null;
    }
    List<OhInterstitialAd> result = new ArrayList<>();
    for (AdItem it : ads) {
      if (it instanceof OhInterstitialAd) {
        result.add((OhInterstitialAd) it);
        continue;
      }
      OhInterstitialAd impl;
      if (it instanceof OhNativeAd) {
        impl = new NativeInterstitialAd((OhNativeAd) it);
      } else {
        if (!(it instanceof OhExpressAd)) {
          // Released here because it is not returned to the caller.
          it.release();
          continue;
        }
        impl = new ExpressInterstitialAd((OhExpressAd) it);
      }
      result.add(impl);
    }
    return result;
  }

  @Override
  public OhInterstitialAdLoader createLoaderWithPlacement(String placement) {
    Preconditions.checkNotNullParameter(placement, StringDecryptor.decrypt(""));
    DebuggableCheck debug = DebuggableCheck.INSTANCE;
    Preconditions.concat(StringDecryptor.decrypt(""), placement);
    if (debug == null) {
      throw null;
    }
    return new OhInterstitialAdLoader(placement);
  }

  public OhInterstitialAdManager() {
    super(AdType.INTERSTITIAL);
  }

  static {
    // TAG is assigned before INSTANCE is constructed, so it is set by the time the constructor
    // runs.
    TAG = StringDecryptor.decrypt("");
    INSTANCE = new OhInterstitialAdManager();
  }
}
