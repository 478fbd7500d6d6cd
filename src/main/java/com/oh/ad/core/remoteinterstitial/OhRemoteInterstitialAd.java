/*
 * Wraps a remote interstitial ad handle so local code can check expiry, show it and receive its
 * events. The first call to setInterstitialAdListener registers a single binder-side listener with
 * the remote handle. Later calls only swap the stored local listener, which each remote event
 * reads on the main thread when it runs. release sets a flag that stops event delivery and
 * listener changes, then detaches and frees the remote side. show reports failure through the
 * listener instead of throwing, and releases the ad when the remote call fails.
 */
package com.oh.ad.core.remoteinterstitial;

import com.lorvono.landroids.acts.support.MainThreadRunner;
import com.lorvono.landroids.acts.support.NullValue;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.RemoteAdCallback;
import com.lorvono.landroids.acts.support.RemoteInterstitialListener;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhInterstitialAd;

public final class OhRemoteInterstitialAd {
    /**
     * Calls on this handle cross a process boundary and may throw, which is why each one is
     * wrapped in its own try/catch.
     */
    public final RemoteAdCallback remote;

    /**
     * Ensures only one remote listener is ever registered; it is set before registering, so a
     * failed registration is not retried.
     */
    public boolean hasListenerSet;

    /**
     * Once true it is never reset: queued event tasks drop their events, and listener changes are
     * ignored.
     */
    public boolean hasReleased;

    /**
     * The listener is read when each event task runs, not captured at registration. Replacing it
     * therefore redirects events already queued on the main thread to the new listener.
     */
    public OhInterstitialAd.OhInterstitialAdListener interstitialAdListener;

    public OhRemoteInterstitialAd(RemoteAdCallback remoteAdCallback) {
        Preconditions.checkNotNullParameter(remoteAdCallback, StringDecryptor.decrypt(""));
        remote = remoteAdCallback;
    }

    public final boolean isExpired() {
        boolean isExpired;
        try {
            // Any failure reaching the remote side counts as expired, so callers treat an
            // unreachable ad as unusable.
            isExpired = remote.isExpired();
        } catch (Throwable throwable) {
            isExpired = true;
        }
        return isExpired;
    }

    public final void release() {
        // The flag is set first so that main-thread tasks already queued see it and skip delivery.
        hasReleased = true;
        interstitialAdListener = null;
        try {
            // The remote listener is detached before the remote release so that the remote side
            // stops calling back. Each step is caught separately, so a failure in the first still
            // lets the release run.
            remote.setListener(null);
        } catch (Throwable ignored) {
        }
        try {
            remote.release();
        } catch (Throwable ignored) {
        }
    }

    public final void setInterstitialAdListener(OhInterstitialAd.OhInterstitialAdListener listener) {
        // After release the listener stays null; a new one is silently ignored.
        if (!hasReleased) {
            interstitialAdListener = listener;
            if (!hasListenerSet) {
                hasListenerSet = true;
                try {
                    remote.setListener(new RemoteInterstitialListener.Stub() {
                        @Override
                        public void onAdClicked() {
                            // Binder callbacks may arrive on a non-main thread, so every event is
                            // reposted to the main thread. It checks the release flag and the
                            // current listener there, at run time.
                            MainThreadRunner.runOnMainThread(() -> {
                                if (hasReleased) {
                                    return NullValue.INSTANCE;
                                }
                                final OhInterstitialAd.OhInterstitialAdListener listener = interstitialAdListener;
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                                return NullValue.INSTANCE;
                            });
                        }

                        @Override
                        public void onAdClosed() {
                            MainThreadRunner.runOnMainThread(() -> {
                                if (hasReleased) {
                                    return NullValue.INSTANCE;
                                }
                                final OhInterstitialAd.OhInterstitialAdListener listener = interstitialAdListener;
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                                return NullValue.INSTANCE;
                            });
                        }

                        @Override
                        public void onAdDisplayed() {
                            MainThreadRunner.runOnMainThread(() -> {
                                if (hasReleased) {
                                    return NullValue.INSTANCE;
                                }
                                final OhInterstitialAd.OhInterstitialAdListener listener = interstitialAdListener;
                                if (listener != null) {
                                    listener.onAdDisplayed();
                                }
                                return NullValue.INSTANCE;
                            });
                        }

                        @Override
                        public void onAdFailed(OhRemoteAdError ohRemoteAdError) {
                            MainThreadRunner.runOnMainThread(() -> {
                                if (hasReleased) {
                                    return NullValue.INSTANCE;
                                }
                                final OhInterstitialAd.OhInterstitialAdListener listener = interstitialAdListener;
                                if (listener != null) {
                                    // A null error from the remote side maps to code 16001, the
                                    // same code this class uses for its own remote-call failures.
                                    listener.onAdDisplayFailed(OhAdError.Companion.fromCode(ohRemoteAdError == null ? 16001 : ohRemoteAdError.getCode()));
                                }
                                return NullValue.INSTANCE;
                            });
                        }
                    });
                } catch (Throwable throwable) {
                    // Registration failed, so the failure is reported at once, on the caller's
                    // thread, to the listener just stored.
                    OhInterstitialAd.OhInterstitialAdListener listener1 = interstitialAdListener;
                    if (listener1 != null) {
                        listener1.onAdDisplayFailed(OhAdError.Companion.fromCode(16001));
                    }
                }
            }
        }
    }

    public final void show() {
        // Showing a released ad reports code 17001 without touching the remote side.
        if (hasReleased) {
            OhInterstitialAd.OhInterstitialAdListener listener = interstitialAdListener;
            if (listener != null) {
                listener.onAdDisplayFailed(OhAdError.Companion.fromCode(17001));
            }
            return;
        }
        try {
            remote.show();
        } catch (Throwable ignored) {
            // A failing remote show reports 16001 and then releases, so any later show on this
            // instance reports 17001 instead.
            OhInterstitialAd.OhInterstitialAdListener listener = interstitialAdListener;
            if (listener != null) {
                listener.onAdDisplayFailed(OhAdError.Companion.fromCode(16001));
            }
            release();
        }
    }
}
