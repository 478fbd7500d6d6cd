/*
 * Exposes interstitial ads to other processes through a ContentProvider whose table operations do
 * nothing beyond rejecting a null Uri. All real work happens in call(), which reads a placement
 * from the caller's extras and dispatches on the method name to OhInterstitialAdManager: it can
 * hand a PreloadTask to MainThreadRunner, fetch one ad and return it wrapped with the caller's
 * binder, or create a loader and return it as a binder. Each path returns a Bundle, which stays
 * empty when the request is incomplete or unmatched. Companion builds the Uri that clients use to
 * reach the provider.
 */
package com.oh.ad.core.remoteinterstitial;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.lorvono.landroids.acts.support.AppEnvironment;
import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.InterstitialAdBinder;
import com.lorvono.landroids.acts.support.LambdaBase;
import com.lorvono.landroids.acts.support.LoaderBinder;
import com.lorvono.landroids.acts.support.MainThreadRunner;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.interstitialad.OhInterstitialAdLoader;
import com.oh.ad.core.interstitialad.OhInterstitialAdManager;

import java.util.List;

public final class OhRemoteInterstitialAdProvider extends ContentProvider {

    public static final String KEY_COUNT = StringDecryptor.decrypt("");
    public static final String ACTION_PRELOAD;
    public static final String ACTION_FETCH;
    public static final String ACTION_CREATE_LOADER;
    public static final String KEY_PLACEMENT;
    public static final String KEY_BINDER;
    public static final Companion INSTANCE;

    static {
        StringDecryptor.decrypt("");
        ACTION_PRELOAD = StringDecryptor.decrypt("");
        ACTION_FETCH = StringDecryptor.decrypt("");
        ACTION_CREATE_LOADER = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        KEY_PLACEMENT = StringDecryptor.decrypt("");
        KEY_BINDER = StringDecryptor.decrypt("");
        INSTANCE = new Companion(null);
    }

    @Override
    public boolean onCreate() {
        // No state is set up here, so creation always reports success.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Preconditions.checkNotNull(uri, StringDecryptor.decrypt(""));
        // No cursor is ever produced; callers must go through call() instead.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNull(uri, StringDecryptor.decrypt(""));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.checkNotNull(uri, StringDecryptor.decrypt(""));
        return null;
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        Preconditions.checkNotNull(uri, StringDecryptor.decrypt(""));
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Preconditions.checkNotNull(uri, StringDecryptor.decrypt(""));
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle bundle) {
        Preconditions.checkNotNull(method, StringDecryptor.decrypt(""));
        // The reply is built first so that every early exit returns an empty, non-null Bundle
        // rather than null.
        Bundle bundle2 = new Bundle();
        if (bundle == null) {
            return bundle2;
        }
        String placement = bundle.getString(KEY_PLACEMENT);
        if (placement == null) {
            return bundle2;
        }
        // An empty placement string is treated the same as a missing one.
        if ((placement.length() == 0 ? 1 : 0) != 0) {
            return bundle2;
        }
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        Preconditions.checkNotNullArg(StringDecryptor.decrypt(""), method);
        if (debuggableCheck == null) {
            throw null;
        }
        // Dispatch on the requested method name
        int hashCode = method.hashCode();
        // A branch runs only when the hash matches and method.equals also matches its action
        // constant, so any other method name falls through to the empty reply.
        if (hashCode != 148501643) {
            if (hashCode != 254233020) {
                if (hashCode == 1863397848 && method.equals(ACTION_CREATE_LOADER)) {
                    String str3 = KEY_BINDER;
                    // A new loader is created on every such call, and the caller reaches it only
                    // through the LoaderBinder stored under KEY_BINDER.
                    OhInterstitialAdLoader loader = OhInterstitialAdManager.INSTANCE.createLoaderWithPlacement(placement);
                    LoaderBinder loaderBinder = new LoaderBinder(loader);
                    Preconditions.checkNotNullResult(loaderBinder, StringDecryptor.decrypt(""));
                    bundle2.putBinder(str3, loaderBinder);
                }
            } else if (method.equals(ACTION_FETCH)) {
                // Fetch needs the caller to send its own binder under KEY_BINDER; without one,
                // nothing is requested from the manager.
                IBinder binder = bundle.getBinder(KEY_BINDER);
                if (binder != null) {
                    // A count of 1 is requested and only the first entry is used; when the list is
                    // empty the reply has no binder, so the caller has to check for its absence.
                    List<OhInterstitialAd> ads = OhInterstitialAdManager.INSTANCE.fetch(placement, 1);
                    if (!ads.isEmpty()) {
                        bundle2.putBinder(KEY_BINDER, new InterstitialAdBinder(ads.get(0), binder));
                    }
                }
            }
        } else if (method.equals(ACTION_PRELOAD)) {
            // The reply does not wait for the preload, so it always goes back with nothing in it.
            MainThreadRunner.runOnMainThread(new PreloadTask(placement, bundle));
        }
        return bundle2;
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }

        public final Uri getContentUri() {
            String prefix = StringDecryptor.decrypt("");
            Context appContext = AppEnvironment.INSTANCE.getAppContext();
            // The Uri includes the package name of the app context, so it differs per app, and
            // AppEnvironment must already hold a context.
            Uri contentUri = Uri.parse(prefix + appContext.getPackageName() + StringDecryptor.decrypt(""));
            Preconditions.checkNotNullResult(contentUri, StringDecryptor.decrypt(""));
            return contentUri;
        }
    }

    public static final class PreloadTask extends LambdaBase implements Function0 {
        public final String $placement;
        /**
         * The whole extras bundle is kept so that the count is read when the task runs, not when
         * it is built.
         */
        public final Bundle $extras;

        public PreloadTask(String str, Bundle bundle) {
            super(0);
            this.$placement = str;
            this.$extras = bundle;
        }

        @Override
        public Object invoke() {
            // The count defaults to 1 when the extras hold no int under that key.
            OhInterstitialAdManager.INSTANCE.preload(this.$placement, this.$extras.getInt(StringDecryptor.decrypt(""), 1));
            return Unit.INSTANCE;
        }
    }
}
