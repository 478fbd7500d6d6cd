package com.oh.ad.core.analytics;

/** Sink of the ad layer's events, set by the app through OhAds.init. */
public interface IOhAdAnalytics {
    void logEvent(String event, String... params);
}
