package com.oh.ad.core.analytics;

import com.lorvono.landroids.acts.support.AdPlacementConfig;
import com.lorvono.landroids.acts.support.AppEnvironment;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.Arrays;

public final class OhAdAnalytics {

    public static final String EVENT_HEAD;
    public static final String EVENT_VENDOR_HEAD;

    public static final String INNER_EVENT_AD_VIEWED;
    public static final String INNER_EVENT_AD_CLICKED;

    public static final String INNER_EVENT_AD_PLACEMENT_REQUEST;
    public static final String INNER_EVENT_AD_ID_REQUEST;
    public static final String INNER_EVENT_AD_ID_RESPONSE;
    public static final String INNER_EVENT_3RD_ERROR;
    public static final OhAdAnalytics INSTANCE;
    public static IOhAdAnalytics analytics;

    static {
        INNER_EVENT_AD_VIEWED = StringDecryptor.decrypt("");

        INNER_EVENT_AD_CLICKED = StringDecryptor.decrypt("");


        INNER_EVENT_AD_PLACEMENT_REQUEST = StringDecryptor.decrypt("");
        INNER_EVENT_AD_ID_REQUEST = StringDecryptor.decrypt("");
        INNER_EVENT_AD_ID_RESPONSE = StringDecryptor.decrypt("");
        INNER_EVENT_3RD_ERROR = StringDecryptor.decrypt("");
        EVENT_HEAD = StringDecryptor.decrypt("");
        EVENT_VENDOR_HEAD = StringDecryptor.decrypt("");
        INSTANCE = new OhAdAnalytics();
    }

    public final void logEvent3rdError(AdPlacementConfig placementConfig, String reason) {
        logEvent(INNER_EVENT_3RD_ERROR, StringDecryptor.decrypt(""), placementConfig.placementId, StringDecryptor.decrypt(""), placementConfig.placementName, StringDecryptor.decrypt(""), placementConfig.placementKey, StringDecryptor.decrypt(""), reason, StringDecryptor.decrypt(""), AppEnvironment.instance.getFormattedConfigVersion(), StringDecryptor.decrypt(""), AppEnvironment.instance.getFixedPlacementId());
    }

    public final IOhAdAnalytics getAnalytics$libadcore_release() {
        return analytics;
    }

    public final void logEvent(String s, String... args) {
        IOhAdAnalytics iOhAdAnalytics = analytics;
        if (iOhAdAnalytics != null) {
            iOhAdAnalytics.logEvent(s, Arrays.copyOf(args, args.length));
        }
    }

    public final void setAnalytics$libadcore_release(IOhAdAnalytics iOhAdAnalytics) {
        analytics = iOhAdAnalytics;
    }
}
