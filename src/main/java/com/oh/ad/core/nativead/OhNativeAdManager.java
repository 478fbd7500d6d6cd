/*
 * A native-ad manager registered with AdType.NATIVE and used through the INSTANCE singleton. It
 * creates an OhNativeAdLoader for each placement and narrows loaded AdItem lists to OhNativeAd.
 */
package com.oh.ad.core.nativead;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.AdType;
import com.lorvono.landroids.acts.support.BaseAdManager;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhNativeAd;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class OhNativeAdManager extends BaseAdManager<OhNativeAd, OhNativeAdLoader> {
    public static final OhNativeAdManager INSTANCE = new OhNativeAdManager();

    @NotNull
    @Override
    public List<OhNativeAd> convertOhAds(@NotNull List<? extends AdItem> ads) {
        Preconditions.checkParameterIsNotNull(ads, StringDecryptor.decrypt(""));
        // Native ads keep their input order. For example, [native A, other B, native C] gives [A,
        // C], and B is released. An empty input gives an empty list.
        List<OhNativeAd> result = new ArrayList<>();

        for (AdItem ad : ads) {
            OhNativeAd item = ad instanceof OhNativeAd ? (OhNativeAd) ad : null;
            if (item != null) {
                result.add(item);
            } else {
                // ads of another kind are not handed out, so free them here
                ad.release();
            }
        }

        return result;
    }

    @NotNull
    @Override
    public OhNativeAdLoader createLoaderWithPlacement(@NotNull String placement) {
        Preconditions.checkParameterIsNotNull(placement, StringDecryptor.decrypt(""));
        // Each call makes a new loader, and nothing is cached here.
        return new OhNativeAdLoader(placement);
    }

    public OhNativeAdManager() {
        super(AdType.NATIVE);
    }
}
