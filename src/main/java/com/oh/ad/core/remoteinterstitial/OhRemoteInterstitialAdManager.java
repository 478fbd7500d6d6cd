/*
 * Talks to OhRemoteInterstitialAdProvider through ContentResolver.call to create a loader, fetch a
 * ready ad, or request preloading for a placement. Each operation packs the placement into a
 * Bundle, adding a count for preload and a fresh Binder token for fetch. It then calls the
 * provider and retries a null reply up to three more times, pausing 10 ms before each retry.
 * createLoaderWithPlacement and fetch pull a binder from the reply and wrap it, returning null
 * when either the reply or the binder is missing. All three methods block the calling thread for
 * the round trips and sleeps.
 */
package com.oh.ad.core.remoteinterstitial;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.lorvono.landroids.acts.support.AppEnvironment;
import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.RemoteAdCallback;
import com.lorvono.landroids.acts.support.RemoteInterstitialLoader;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class OhRemoteInterstitialAdManager {
    /**
     * A stateless singleton: each method works only from its arguments and the provider URI.
     */
    public static final OhRemoteInterstitialAdManager INSTANCE = new OhRemoteInterstitialAdManager();

    public static final String TAG = StringDecryptor.decrypt("");

    public final OhRemoteInterstitialAdLoader createLoaderWithPlacement(String placement) {
        Preconditions.checkNotNullParameter(placement, StringDecryptor.decrypt(""));
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        Preconditions.stringPlus(StringDecryptor.decrypt(""), placement);
        if (debuggableCheck == null) {
            throw null;
        }

        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), placement);
        Uri uri = OhRemoteInterstitialAdProvider.INSTANCE.getContentUri();
        String method = StringDecryptor.decrypt("");
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(method, StringDecryptor.decrypt(""));
        // ContentResolver.call is a synchronous cross-process call; a null reply means the
        // provider gave no result, which triggers the retries below.
        Bundle bundle = AppEnvironment.INSTANCE.getAppContext().getContentResolver().call(uri, method, null, args);
        if (bundle == null) {
            // Retry the provider call up to three times.
            int attempt = 0;
            // With every reply null, attempts 1 to 3 each sleep 10 ms and call again. On the next
            // pass attempt is 3 and the loop exits with null, giving four calls and about 30 ms of
            // sleep in total. A non-null reply ends the loop early.
            do {
                if (attempt >= 3) {
                    bundle = null;
                    break;
                }
                attempt++;
                try {
                    Thread.sleep(10L);
                } catch (Throwable ignored) {
                }
                bundle = AppEnvironment.INSTANCE.getAppContext().getContentResolver().call(uri, method, null, args);
            } while (bundle == null);
        }
        if (bundle == null) {
            return null;
        }

        IBinder binder = bundle.getBinder(StringDecryptor.decrypt(""));
        // A reply that lacks the binder is treated the same as no reply at all.
        if (binder == null) {
            return null;
        }
        Object loaderTag = OhRemoteInterstitialAdLoader.TAG;

        // asInterface returns the local object when the binder lives in this process and a proxy
        // otherwise.
        RemoteInterstitialLoader remote = RemoteInterstitialLoader.Stub.asInterface(binder);
        Preconditions.checkNotNullExpressionValue(remote, StringDecryptor.decrypt(""));
        return new OhRemoteInterstitialAdLoader(remote);
    }

    public final OhRemoteInterstitialAd fetch(String placement) {
        Preconditions.checkNotNullParameter(placement, StringDecryptor.decrypt(""));
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        StringDecryptor.decrypt("");
        if (debuggableCheck == null) {
            throw null;
        }

        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), placement);
        // A new Binder object is created on every call, so each fetch request carries a token of
        // its own in the arguments.
        IBinder callerToken = new Binder();
        args.putBinder(StringDecryptor.decrypt(""), callerToken);
        Uri uri = OhRemoteInterstitialAdProvider.INSTANCE.getContentUri();
        String method = StringDecryptor.decrypt("");
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(method, StringDecryptor.decrypt(""));
        Bundle bundle = AppEnvironment.INSTANCE.getAppContext().getContentResolver().call(uri, method, null, args);
        if (bundle == null) {
            // Retry the provider call up to three times.
            int attempt = 0;
            do {
                if (attempt >= 3) {
                    bundle = null;
                    break;
                }
                attempt++;
                try {
                    Thread.sleep(10L);
                } catch (Throwable ignored) {
                }
                bundle = AppEnvironment.INSTANCE.getAppContext().getContentResolver().call(uri, method, null, args);
            } while (bundle == null);
        }
        if (bundle == null) {
            return null;
        }

        IBinder binder = bundle.getBinder(StringDecryptor.decrypt(""));
        if (binder == null) {
            return null;
        }

        // The binder is wrapped as a ready ad handle rather than a loader, so callers can show it
        // without a load step.
        RemoteAdCallback remote = RemoteAdCallback.Stub.asInterface(binder);
        Preconditions.checkNotNullExpressionValue(remote, StringDecryptor.decrypt(""));
        return new OhRemoteInterstitialAd(remote);
    }

    /**
     * Fire-and-forget: the reply content is ignored and only a null reply causes retries. After
     * four null replies the method returns without signalling any failure.
     */
    public final void preload(String placement, int maxCount) {
        Preconditions.checkNotNullParameter(placement, StringDecryptor.decrypt(""));
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        StringDecryptor.decrypt("");
        if (debuggableCheck == null) {
            throw null;
        }

        Bundle args = new Bundle();
        // maxCount is forwarded unchecked, so zero or negative values reach the provider as they
        // are.
        args.putInt(StringDecryptor.decrypt(""), maxCount);
        args.putString(StringDecryptor.decrypt(""), placement);
        Uri uri = OhRemoteInterstitialAdProvider.INSTANCE.getContentUri();
        String method = StringDecryptor.decrypt("");
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(method, StringDecryptor.decrypt(""));
        if (AppEnvironment.INSTANCE.getAppContext().getContentResolver().call(uri, method, null, args) == null) {
            // Retry the provider call up to three times.
            int attempt = 0;
            // Here the retry call sits in the loop condition, but the order matches the other
            // methods: sleep 10 ms, call again, and stop after three retries.
            do {
                if (attempt >= 3) {
                    return;
                }
                attempt++;
                try {
                    Thread.sleep(10L);
                } catch (Throwable ignored) {
                }
            } while (AppEnvironment.INSTANCE.getAppContext().getContentResolver().call(uri, method, null, args) == null);
        }
    }
}
