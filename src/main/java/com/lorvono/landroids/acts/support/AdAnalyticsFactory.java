package com.lorvono.landroids.acts.support;

import android.content.Intent;

import com.oh.app.ads.AdAnalytics;

/** Makes the ad placement analytics an intent carries in a slot (see AnalyticsIntents), or null. */
public final class AdAnalyticsFactory {
    public static AdAnalytics create(Intent intent, int slot) {
        if (!intent.hasExtra(AnalyticsIntents.EXTRA_PLACEMENT + slot)) {
            return null;
        }
        return new AdAnalytics(intent.getStringExtra(AnalyticsIntents.EXTRA_PLACEMENT + slot), intent.getStringExtra(AnalyticsIntents.EXTRA_SOURCE + slot));
    }
}
