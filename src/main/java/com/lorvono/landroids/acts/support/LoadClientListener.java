package com.lorvono.landroids.acts.support;

import com.oh.ad.core.base.OhAdError;

/** Hands the end of a vendor waterfall on to the load client that started it. */
public final class LoadClientListener implements AdLoader2.AdListener {
    public final AdLoader client;

    public LoadClientListener(AdLoader client) {
        this.client = client;
    }

    @Override
    public void onAdError(OhAdError ohAdError) {
        this.client.onAdError(ohAdError);
    }
}
