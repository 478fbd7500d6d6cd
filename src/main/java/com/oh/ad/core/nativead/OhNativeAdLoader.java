/*
 * A native ad loader bound to one placement string. load wraps the caller's listener in a
 * LoadListenerAdapter, so results from AdLoader3.internalLoad arrive on NativeAdLoadListener as
 * OhNativeAd lists.
 */
package com.oh.ad.core.nativead;

import com.lorvono.landroids.acts.support.AdLoader3;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhNativeAd;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class OhNativeAdLoader extends AdLoader3 {

    public OhNativeAdLoader(@NotNull String placement) {
        super(placement);
        Preconditions.checkParameterIsNotNull(placement, StringDecryptor.decrypt(""));
    }

    public final void load(int count, @NotNull NativeAdLoadListener listener) {
        Preconditions.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
        // The count is passed straight through, with null for the other two internalLoad
        // arguments.
        this.internalLoad(count, null, null, (AdLoader3.AdLoadListener) (new LoadListenerAdapter(listener, this)));
    }

    /**
     * onAdReceived gets the converted ads, and onAdFinished gets the error when loading fails.
     */
    public interface NativeAdLoadListener {
        void onAdReceived(@NotNull OhNativeAdLoader loader, @NotNull List<? extends OhNativeAd> ads);

        void onAdFinished(@NotNull OhNativeAdLoader loader, @NotNull OhAdError error);
    }
}
