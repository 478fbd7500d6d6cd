/*
 * Drives a remote load request and hands its results to a local listener on the main thread. load
 * passes a binder listener to the remote loader. Each ad handle the remote side reports through
 * registerCallback is wrapped in an OhRemoteInterstitialAd, and completion or error arrives
 * through onAdFinished. cancel sets a one-way flag that those callbacks check: after it, results
 * are dropped and arriving ad handles are released instead of delivered. A failure to start the
 * load is reported as an error and then cancels the loader.
 */
package com.oh.ad.core.remoteinterstitial;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.MainThreadRunner;
import com.lorvono.landroids.acts.support.NullValue;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.RemoteAdCallback;
import com.lorvono.landroids.acts.support.RemoteAdListener;
import com.lorvono.landroids.acts.support.RemoteInterstitialLoader;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhAdError;

public final class OhRemoteInterstitialAdLoader {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * Shared between callers and main-thread tasks and never reset once true; it blocks further
     * loads and all delivery.
     */
    public boolean hasCancel;

    public final RemoteInterstitialLoader remote;

    public OhRemoteInterstitialAdLoader(RemoteInterstitialLoader remote) {
        Preconditions.checkNotNullParameter(remote, StringDecryptor.decrypt(""));
        this.remote = remote;
    }

    public final void cancel() {
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        StringDecryptor.decrypt("");
        if (debuggableCheck == null) {
            throw null;
        }
        // Only the first cancel reaches the remote side. A remote failure there is swallowed,
        // because the local flag alone already stops delivery.
        if (!hasCancel) {
            hasCancel = true;
            try {
                remote.cancel();
            } catch (Throwable ignored) {
            }
        }
    }

    public final void load(OhRemoteInterstitialAdLoaderListener listener) {
        Preconditions.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        Preconditions.stringPlus(StringDecryptor.decrypt(""), hasCancel);
        if (debuggableCheck == null) {
            throw null;
        }
        // A cancelled loader ignores load completely, and the listener receives no callback at
        // all.
        if (!hasCancel) {
            try {
                remote.loadAd(new RemoteAdListener.Stub() {
                    @Override
                    public void onAdFinished(OhRemoteAdError error) {
                        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
                        StringDecryptor.decrypt("");
                        Preconditions.stringPlus(StringDecryptor.decrypt(""), error);
                        if (debuggableCheck == null) {
                            throw null;
                        }
                        // The flag is checked on the main thread when the task runs. A cancel that
                        // lands between the binder callback and this task therefore still
                        // suppresses delivery.
                        MainThreadRunner.runOnMainThread(() -> {
                            if (hasCancel) {
                                return NullValue.INSTANCE;
                            }
                            listener.onAdFinished(error);
                            return NullValue.INSTANCE;
                        });
                    }

                    @Override
                    public void registerCallback(RemoteAdCallback callback) {
                        Preconditions.checkNotNullParameter(callback, StringDecryptor.decrypt(""));

                        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
                        StringDecryptor.decrypt("");
                        StringDecryptor.decrypt("");
                        if (debuggableCheck == null) {
                            throw null;
                        }
                        MainThreadRunner.runOnMainThread(() -> {
                            if (hasCancel) {
                                // The loader was cancelled meanwhile, so the received ad is not needed.
                                try {
                                    callback.release();
                                } catch (Throwable ignored) {
                                }
                                return NullValue.INSTANCE;
                            }
                            // The remote handle passes to the listener inside the wrapper; this
                            // loader keeps no reference to it.
                            listener.onAdReceived(new OhRemoteInterstitialAd(callback));
                            return NullValue.INSTANCE;
                        });
                    }
                });
            } catch (Throwable throwable) {
                DebuggableCheck errorCheck = DebuggableCheck.INSTANCE;
                Preconditions.stringPlus(StringDecryptor.decrypt(""), throwable);
                if (errorCheck == null) {
                    throw null;
                }
                // The load could not start, so code 16001 is reported synchronously on the calling
                // thread. The loader then cancels so that any late remote callbacks are dropped.
                listener.onAdFinished(new OhRemoteAdError(OhAdError.Companion.fromCode(16001)));
                cancel();
            }
        }
    }

    /**
     * Callbacks run on the main thread, except the start-failure onAdFinished in load, which runs
     * on the thread that called load.
     */
    public interface OhRemoteInterstitialAdLoaderListener {

        void onAdFinished(OhRemoteAdError ohRemoteAdError);

        void onAdReceived(OhRemoteInterstitialAd ad);
    }

    public static final class Companion {
        public Companion(ConstructorMarker constructorMarker) {
        }
    }
}
