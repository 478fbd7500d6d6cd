/*
 * Loads express ads for one placement string. It wraps the caller's ExpressAdLoadListener in a
 * LoaderCallbackAdapter and hands that to the inherited internalLoad, so callers receive
 * already-converted express ads with this loader as the source.
 */
package com.oh.ad.core.expressad;

import android.app.Activity;

import com.lorvono.landroids.acts.support.AdLoader3;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhExpressAd;

import java.util.List;

public final class OhExpressAdLoader extends AdLoader3 {

    public interface ExpressAdLoadListener {

        void onAdFinished(OhExpressAdLoader expressAdLoader, OhAdError errorCode);

        void onAdReceived(OhExpressAdLoader expressAdLoader, List<? extends OhExpressAd> list);
    }

    public OhExpressAdLoader(String str) {
        super(str);
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
    }

    /**
     * adCount is passed through unchanged. activity may be null, as OhExpressAdView passes for a
     * non-Activity context; only the view and the listener are required.
     */
    public final void load$libadcore_release(int adCount, Activity activity, OhExpressAdView ohExpressAdView, ExpressAdLoadListener expressAdLoadListener) {
        Preconditions.checkParameterNotNull(ohExpressAdView, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(expressAdLoadListener, StringDecryptor.decrypt(""));
        internalLoad(adCount, activity, ohExpressAdView, new LoaderCallbackAdapter(expressAdLoadListener, this));
    }
}
