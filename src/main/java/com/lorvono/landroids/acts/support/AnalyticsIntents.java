package com.lorvono.landroids.acts.support;

import android.content.Intent;

import com.oh.app.ads.AdAnalytics;

/** Hands an ad placement's analytics to the next screen as extras of its intent, under a slot number. */
public final class AnalyticsIntents {
    public static final String EXTRA_PLACEMENT = "ad_analytics_placement_";
    public static final String EXTRA_SOURCE = "ad_analytics_source_";

    public static void addAnalytics(Intent intent, AdAnalytics analytics, int slot) {
        intent.putExtra(EXTRA_PLACEMENT + slot, analytics.placement);
        intent.putExtra(EXTRA_SOURCE + slot, analytics.source);
    }
}
