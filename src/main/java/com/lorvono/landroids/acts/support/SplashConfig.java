/*
 * Holds per-placement display settings for an ad, with defaults set by the constructor. A static
 * map keyed by string serves as a cache of configs. A listener on OhAdConfig swaps in a new empty
 * map on every configuration change, so later lookups start fresh. buildKey joins a prefix, the
 * placement name, the key and the variant with underscores.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.config.OhAdConfig;

import java.util.HashMap;

public final class SplashConfig {
    public static final Companion DEFAULT;
    public static HashMap<String, SplashConfig> instances;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        DEFAULT = new Companion(null);
        instances = new HashMap<>();
        OhAdConfig.INSTANCE.addConfigChangedListener(new OhAdConfig.OhConfigChangedListener() {
            @Override
            public void onConfigChanged() {
                // A new map is assigned rather than clearing the old one, so code still holding
                // the previous map keeps its entries.
                SplashConfig.instances = new HashMap<>();
            }
        });
    }

    public boolean visible;
    public boolean autoRefresh;
    public String variant;
    public boolean preload;
    public boolean showCloseButton;
    public int timeoutMs;
    public int refreshIntervalMs;
    public int maxRetries;
    public float scale;
    public boolean clickable;
    public int widthPx;
    public int minWidthPx;
    public int heightPx;
    public boolean loaded;
    public final String placementKey;
    public final String placementName;
    public int minHeightPx;
    public int screenWidthPx;
    public int screenHeightPx;
    public boolean fullScreen;
    public float aspectRatio;
    /**
     * Not set by the constructor, so slotKey starts null. enabled and the other fields below it,
     * down to fullContent, start false or zero.
     */
    public String slotKey;
    public boolean enabled;
    public boolean preloadEnabled;
    public boolean closeable;
    public boolean showLogo;
    public boolean showSkip;
    public boolean showCountdown;
    public int retryCount;
    public int preloadCount;
    public int delayMs;
    public float scaleFactor;
    // Which parts of a native ad take clicks: the whole content, or each part shown
    public boolean fullContent;
    public boolean showIcon = true;
    public boolean showPrimary = true;
    public boolean showTitle = true;
    public boolean showBody = true;
    public boolean showAction = true;

    public SplashConfig(String placementKey, String placementName, ConstructorMarker constructorMarker) {
        this.placementKey = placementKey;
        this.placementName = placementName;
        StringDecryptor.decrypt("");
        // variant starts empty, so buildKey ends with a trailing underscore until it is set.
        this.variant = "";
        this.refreshIntervalMs = 1800;
        this.timeoutMs = 3000;
        this.widthPx = 1080;
        this.minWidthPx = 0;
        this.heightPx = 568;
        this.minHeightPx = 0;
        this.loaded = true;
        this.aspectRatio = 330.0f;
        this.screenWidthPx = 1080;
        this.screenHeightPx = 1920;
        this.showCloseButton = true;
        this.autoRefresh = true;
        this.fullScreen = true;
        this.clickable = true;
        this.preload = false;
        this.visible = true;
        this.scale = 0.0f;
    }

    public final String buildKey() {
        // Example: name home, key top and variant v1 give the prefix followed by home_top_v1.
        return StringDecryptor.decrypt("") + placementName + "_" + placementKey + "_" + variant;
    }

    public static final class Companion {
        /**
         * Carries no state; DEFAULT is the only instance shown.
         */
        public Companion(ConstructorMarker constructorMarker) {
        }
    }
}
