/*
 * Routes ad request, error, view and click events to one pluggable sink. Each log method builds an
 * event name followed by pairs of a label from StringDecryptor.decrypt and a value, taken from a
 * SplashConfig's slot key, placement name and placement key plus any call-specific numbers, and
 * passes them to logEvent. logEvent forwards to the static analytics field, so nothing is recorded
 * until setAnalytics$libadcore_release installs a sink, and while it is null every call does
 * nothing. INSTANCE is the shared entry point the ad base classes call.
 */
package com.oh.ad.core.analytics;

import com.lorvono.landroids.acts.support.SplashConfig;
import com.lorvono.landroids.acts.support.AdItem;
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
    /**
     * Static, so a single sink serves every caller in the process; null turns all logging off.
     */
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

    /**
     * Sends six pairs: slot key, placement name, placement key, the reason text, and the formatted
     * config version and fixed placement id read from AppEnvironment.INSTANCE at call time.
     * placementConfig must be non-null, since its fields are read directly.
     */
    public final void logEvent3rdError(SplashConfig placementConfig, String reason) {
        logEvent(INNER_EVENT_3RD_ERROR, StringDecryptor.decrypt(""), placementConfig.slotKey, StringDecryptor.decrypt(""), placementConfig.placementName, StringDecryptor.decrypt(""), placementConfig.placementKey, StringDecryptor.decrypt(""), reason, StringDecryptor.decrypt(""), AppEnvironment.INSTANCE.getFormattedConfigVersion(), StringDecryptor.decrypt(""), AppEnvironment.INSTANCE.getFixedPlacementId());
    }

    public final void logPlacementRequest(String placement) {
        logEvent(INNER_EVENT_AD_PLACEMENT_REQUEST, StringDecryptor.decrypt(""), placement);
    }

    /**
     * The indexes become strings with String.valueOf, so group 1 and item 3 are sent as "1" and
     * "3".
     */
    public final void logAdIdRequest(SplashConfig config, int groupIndex, int itemIndex) {
        logEvent(INNER_EVENT_AD_ID_REQUEST, StringDecryptor.decrypt(""), config.slotKey, StringDecryptor.decrypt(""), config.placementName, StringDecryptor.decrypt(""), config.placementKey, StringDecryptor.decrypt(""), String.valueOf(groupIndex), StringDecryptor.decrypt(""), String.valueOf(itemIndex));
    }

    /**
     * Adds the result code and duration to the request pairs, so a 250L duration is sent as "250".
     */
    public final void logAdIdResponse(SplashConfig config, int groupIndex, int itemIndex, int resultCode, long durationMs) {
        logEvent(INNER_EVENT_AD_ID_RESPONSE, StringDecryptor.decrypt(""), config.slotKey, StringDecryptor.decrypt(""), config.placementName, StringDecryptor.decrypt(""), config.placementKey, StringDecryptor.decrypt(""), String.valueOf(groupIndex), StringDecryptor.decrypt(""), String.valueOf(itemIndex), StringDecryptor.decrypt(""), String.valueOf(resultCode), StringDecryptor.decrypt(""), String.valueOf(durationMs));
    }

    /**
     * The config comes from ad.getVendorConfig(); a null config throws NullPointerException on the
     * first field read.
     */
    public final void logAdViewed(AdItem ad) {
        SplashConfig config = ad.getVendorConfig();
        logEvent(INNER_EVENT_AD_VIEWED, StringDecryptor.decrypt(""), config.slotKey, StringDecryptor.decrypt(""), config.placementName, StringDecryptor.decrypt(""), config.placementKey);
    }

    public final void logAdClicked(AdItem ad) {
        SplashConfig config = ad.getVendorConfig();
        logEvent(INNER_EVENT_AD_CLICKED, StringDecryptor.decrypt(""), config.slotKey, StringDecryptor.decrypt(""), config.placementName, StringDecryptor.decrypt(""), config.placementKey);
    }

    public final IOhAdAnalytics getAnalytics$libadcore_release() {
        return analytics;
    }

    /**
     * The field is read once into a local so the null check and the call see the same sink.
     * Arrays.copyOf hands the sink its own array, so later writes to the caller's varargs array do
     * not reach it; a null args array throws at args.length.
     */
    public final void logEvent(String s, String... args) {
        IOhAdAnalytics iOhAdAnalytics = analytics;
        if (iOhAdAnalytics != null) {
            iOhAdAnalytics.logEvent(s, Arrays.copyOf(args, args.length));
        }
    }

    /**
     * Takes effect for every later log call; passing null stops logging.
     */
    public final void setAnalytics$libadcore_release(IOhAdAnalytics iOhAdAnalytics) {
        analytics = iOhAdAnalytics;
    }
}
