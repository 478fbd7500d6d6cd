/*
 * Bridges the generic AdLoader3 callbacks to an OhNativeAdLoader.NativeAdLoadListener. Loaded ads
 * pass through OhNativeAdManager.convertOhAds, so the listener receives only OhNativeAd items.
 * Both callbacks report the wrapping OhNativeAdLoader, not the adLoader argument they receive.
 */
package com.oh.ad.core.nativead;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.AdLoader3;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhAdError;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class LoadListenerAdapter implements AdLoader3.AdLoadListener {
    public final OhNativeAdLoader.NativeAdLoadListener listener;
    public final OhNativeAdLoader loader;

    @Override
    public void onAdsLoaded(@NotNull AdLoader3 adLoader, @NotNull List<? extends AdItem> ads) {
        Preconditions.checkParameterIsNotNull(adLoader, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(ads, StringDecryptor.decrypt(""));
        this.listener.onAdReceived(this.loader, OhNativeAdManager.INSTANCE.convertOhAds(ads));
    }

    @Override
    public void onAdsFailed(@NotNull AdLoader3 adLoader, @NotNull OhAdError error) {
        Preconditions.checkParameterIsNotNull(adLoader, StringDecryptor.decrypt(""));
        // The error is passed on unchanged through the finishing callback, and no ads come with
        // it.
        this.listener.onAdFinished(this.loader, error);
    }

    public LoadListenerAdapter(OhNativeAdLoader.NativeAdLoadListener listener, OhNativeAdLoader loader) {
        this.listener = listener;
        this.loader = loader;
    }
}
