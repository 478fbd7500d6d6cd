package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhAdError;

/** Ends a placement's preload, so that a later preload of it may start. */
public final class PreloadListener implements AdLoader2.AdListener {
    public final String placementId;

    public PreloadListener(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onAdError(OhAdError ohAdError) {
        PreloadState.requested.remove(this.placementId);
    }
}
