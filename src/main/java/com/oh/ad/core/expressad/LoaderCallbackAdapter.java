/*
 * Adapts the base loader callbacks to ExpressAdLoadListener. Loaded items are converted by
 * OhExpressAdManager.convertOhAds before delivery, failures pass straight through, and the
 * reporting loader is replaced by the OhExpressAdLoader held here.
 */
package com.oh.ad.core.expressad;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.AdLoader3;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhAdError;

import java.util.List;

public final class LoaderCallbackAdapter implements AdLoader3.AdLoadListener {
    public final OhExpressAdLoader.ExpressAdLoadListener listener;
    public final OhExpressAdLoader loader;

    public LoaderCallbackAdapter(OhExpressAdLoader.ExpressAdLoadListener listener, OhExpressAdLoader loader) {
        this.listener = listener;
        this.loader = loader;
    }

    @Override
    public void onAdsLoaded(AdLoader3 loader, List<? extends AdItem> list) {
        Preconditions.checkParameterNotNull(loader, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(list, StringDecryptor.decrypt(""));
        // Conversion releases and drops items that are neither express nor native ads, so the
        // delivered list can be shorter than the loaded one, or empty.
        this.listener.onAdReceived(this.loader, OhExpressAdManager.INSTANCE.convertOhAds(list));
    }

    @Override
    public void onAdsFailed(AdLoader3 loader, OhAdError error) {
        Preconditions.checkParameterNotNull(loader, StringDecryptor.decrypt(""));
        // The error is not null-checked, so a null error reaches onAdFinished, which
        // OhExpressAdView treats as an end without failure.
        this.listener.onAdFinished(this.loader, error);
    }
}
