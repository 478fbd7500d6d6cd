/*
 * Exposes an OhInterstitialAd to a remote caller through RemoteAdCallback.Stub. The calls that act
 * on the ad (show, setListener and release) are posted to the main thread through
 * MainThreadRunner, while isExpired is answered on the calling thread. The given binder is watched
 * with a death recipient, so that the ad is released when the other side dies. release checks and
 * sets released before posting its work, so any call after the flag is set does nothing.
 */
package com.lorvono.landroids.acts.support;

import android.os.IBinder;

import com.oh.ad.core.base.OhInterstitialAd;

public final class InterstitialAdBinder extends RemoteAdCallback.Stub {
    public static final String TAG = Strings.decrypt("");
    public final OhInterstitialAd ad;
    public final IBinder binder;
    public final IBinder.DeathRecipient deathRecipient;
    public boolean released;

    public InterstitialAdBinder(OhInterstitialAd ad, IBinder binder) {
        super();
        Preconditions.checkNotNull(ad, Strings.decrypt(""));
        Preconditions.checkNotNull(binder, Strings.decrypt(""));
        this.ad = ad;
        this.binder = binder;
        // The recipient routes binder death to onBinderDied, which calls release on this object.
        deathRecipient = () -> onBinderDied(InterstitialAdBinder.this);
        try {
            // A failure to link, such as a binder that is already dead, is only printed and
            // construction still completes.
            binder.linkToDeath(deathRecipient, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        MainThreadRunner.runOnMainThread(new Function0<NullValue>() {
            public final NullValue invoke() {
                DebuggableCheck tracer = DebuggableCheck.INSTANCE;
                Strings.decrypt("");
                Strings.decrypt("");
                if (tracer == null) {
                    throw  null;
                } else {
                    ad.show(null);
                    return NullValue.INSTANCE;
                }

            }
        });
    }

    @Override
    public boolean isExpired() {
        return ad.isExpired();
    }

    @Override
    public void setListener(final RemoteInterstitialListener listener) {
        // A null listener clears the ad's listener. Otherwise the remote listener is wrapped in an
        // InterstitialAdListenerProxy before being set on the ad.
        MainThreadRunner.runOnMainThread(new Function0<NullValue>() {
            public final NullValue invoke() {
                if (listener == null) {
                    ad.setInterstitialAdListener(null);
                } else {
                    ad.setInterstitialAdListener(new InterstitialAdListenerProxy(listener));
                }

                return NullValue.INSTANCE;
            }
        });
    }

    @Override
    public void release() {
        DebuggableCheck tracer = DebuggableCheck.INSTANCE;
        Strings.decrypt("");
        if (tracer == null) {
            throw  null;
        } else {
            if (!this.released) {

                // The flag is set on the calling thread before the task is posted, so a second
                // call that arrives before the task runs already sees it set.
                this.released = true;
                MainThreadRunner.runOnMainThread(new Function0<NullValue>() {
                    public final NullValue invoke() {
                        // Unlinking drops the death recipient, so a later death of the binder no
                        // longer calls back into this object.
                        binder.unlinkToDeath(deathRecipient, 0);
                        ad.release();
                        return NullValue.INSTANCE;
                    }
                });
            }

        }
    }

    /**
     * Static entry point for the death recipient; it only calls release, so binder death and an
     * explicit release share the same released check.
     */
    public static final void onBinderDied(InterstitialAdBinder af) {
        Preconditions.checkNotNull(af, Strings.decrypt(""));
        DebuggableCheck tracer = DebuggableCheck.INSTANCE;
        Strings.decrypt("");
        if (tracer == null) {
            throw  null;
        } else {
            af.release();
        }
    }
}
