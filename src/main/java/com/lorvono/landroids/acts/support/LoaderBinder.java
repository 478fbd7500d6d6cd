/*
 * Both binder calls go over to the main thread through MainThreadRunner before they use the
 * loader. loadAd asks the loader for one ad and sends each ad it gets to the remote listener, then
 * reports the end of the load. cancel stops the loader in the same way.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.interstitialad.OhInterstitialAdLoader;
import com.oh.ad.core.remoteinterstitial.OhRemoteAdError;

import java.util.List;

/**
 * Serves an interstitial ad loader of this process to a client in another process: each loaded ad goes to
 * the client as an InterstitialAdBinder, and the end of the load as an OhRemoteAdError (null when ads came).
 */
public final class LoaderBinder extends RemoteInterstitialLoader.Stub {
    public final OhInterstitialAdLoader loader;

    public LoaderBinder(OhInterstitialAdLoader loader) {
        Preconditions.checkNotNull(loader, Strings.decrypt(""));
        this.loader = loader;
    }

    @Override
    public void loadAd(final RemoteAdListener listener) {
        // Binder calls arrive on a binder thread, so the loader is only used from the main thread.
        MainThreadRunner.runOnMainThread(() -> {
            // Asks for one ad, and the second argument is left null.
            LoaderBinder.this.loader.load(1, null, new OhInterstitialAdLoader.InterstitialAdLoadListener() {
                @Override
                public void onAdReceived(OhInterstitialAdLoader adLoader, List<? extends OhInterstitialAd> ads) {
                    for (OhInterstitialAd ad : ads) {
                        try {
                            // The client's binder goes into the wrapper, so the remote ad is tied
                            // to the client that asked for it.
                            listener.registerCallback(new InterstitialAdBinder(ad, listener.asBinder()));
                        } catch (Throwable t) {
                            // If the client cannot take the ad, it is released here, since nobody
                            // else holds it.
                            ad.release();
                        }
                    }
                }

                @Override
                public void onAdFinished(OhInterstitialAdLoader adLoader, OhAdError error) {
                    try {
                        // A load without an error reports null to the client.
                        listener.onAdFinished(error == null ? null : new OhRemoteAdError(error));
                    } catch (Throwable t) {
                        // A failed remote call only prints its stack trace.
                        t.printStackTrace();
                    }
                }
            });
            // MainThreadRunner takes a Kotlin function, so the block returns Unit.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void cancel() {
        MainThreadRunner.runOnMainThread(() -> {
            LoaderBinder.this.loader.cancel();
            return Unit.INSTANCE;
        });
    }
}
