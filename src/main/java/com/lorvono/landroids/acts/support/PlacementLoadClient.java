/*
 * Sends an AdLoader's results back to its owning AdLoader3. Loaded ads go to handleAdLoadReceived,
 * and errors go to handleAdLoadFinished, which ends the loader. Errors include the null sent after
 * cached ads.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.view.ViewGroup;

import com.oh.ad.core.base.OhAdError;

import java.util.List;

public final class PlacementLoadClient extends AdLoader {
    public final Activity activity;
    public final ViewGroup container;
    public final AdLoader3 loader;

    public PlacementLoadClient(int maxCount, Activity activity, ViewGroup container, AdLoader3 loader, String placementId) {
        // Keeps its own activity and container, which internalLoad reads when it calls
        // session.show.
        super(placementId, maxCount, activity, container);
        this.activity = activity;
        this.container = container;
        this.loader = loader;
    }

    @Override
    public void onAdsLoaded(List<? extends AdItem> ads) {
        Preconditions.checkParameter(ads, StringDecryptor.decrypt(""));
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        ads.size();
        if (debuggableCheck == null) {
            throw null;
        }
        // Leaves the loader open; only onAdError ends it.
        this.loader.handleAdLoadReceived(ads);
    }

    @Override
    public void onAdError(OhAdError error) {
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        StringFormatter.buildMessage("").append(StringDecryptor.decrypt("")).append(this.placementId).append(StringDecryptor.decrypt("")).append(error).toString();
        if (debuggableCheck == null) {
            throw null;
        }
        this.loader.handleAdLoadFinished(error);
    }
}
