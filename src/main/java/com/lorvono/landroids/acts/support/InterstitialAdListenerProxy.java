/*
 * Adapts an interstitial ad listener onto a RemoteInterstitialListener, and each of its four
 * callbacks forwards to the matching listener method. Every forward is wrapped in a try/catch on
 * Throwable that only prints the stack trace. As a result, an exception thrown by the wrapped
 * listener never propagates back to whoever invoked the callback.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.remoteinterstitial.OhRemoteAdError;

import java.util.Objects;

public final class InterstitialAdListenerProxy implements OhInterstitialAd.OhInterstitialAdListener {

    public final RemoteInterstitialListener listener;

    public InterstitialAdListenerProxy(RemoteInterstitialListener list) {
        this.listener = list;
    }

    @Override // com.oh.ad.core.base.OhInterstitialAd.OhInterstitialAdListener
    public void onAdClicked() {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        Objects.requireNonNull(DebuggableCheck.INSTANCE);
        try {
            // Throwable is caught, so Errors as well as Exceptions are only printed.
            this.listener.onAdClicked();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override // com.oh.ad.core.base.OhInterstitialAd.OhInterstitialAdListener
    public void onAdClosed() {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        Objects.requireNonNull(DebuggableCheck.INSTANCE);
        try {
            this.listener.onAdClosed();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override // com.oh.ad.core.base.OhInterstitialAd.OhInterstitialAdListener
    public void onAdDisplayFailed(OhAdError error) {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        Objects.requireNonNull(DebuggableCheck.INSTANCE);
        try {
            RemoteInterstitialListener remoteInterstitialListener = this.listener;
            OhAdError.Factory companion = OhAdError.Companion;
            // A null error falls back to code 16001. The code is then converted through
            // OhAdError.Companion.fromCode and wrapped in an OhRemoteAdError before being passed
            // to onAdFailed.
            int code = error == null ? 16001 : error.getCode();
            remoteInterstitialListener.onAdFailed(new OhRemoteAdError(companion.fromCode(code)));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override // com.oh.ad.core.base.OhInterstitialAd.OhInterstitialAdListener
    public void onAdDisplayed() {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        Objects.requireNonNull(DebuggableCheck.INSTANCE);
        try {
            this.listener.onAdDisplayed();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
