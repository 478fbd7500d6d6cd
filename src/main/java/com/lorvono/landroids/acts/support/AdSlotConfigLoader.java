/*
 * Builds and caches, per slot key, a group of ad slot sets from the remote ad configuration held
 * by OhAdConfig. loadSlotGroup first checks slotGroupCache, then reads the slot's list of sets.
 * Each listed placement id becomes a SplashConfig, reused from SplashConfig.instances when one was
 * built before and otherwise parsed and sized against the screen metrics. Each set's configs are
 * then wrapped with a clamped count and a priority. Only non-null groups are cached, and a
 * config-change listener registered in the static initializer swaps in an empty cache so later
 * calls re-read the config. Screen density and pixel sizes are read lazily into ScreenMetricsCache
 * and reused by every size calculation here.
 */
package com.lorvono.landroids.acts.support;

import android.util.DisplayMetrics;

import com.oh.ad.core.config.OhAdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in static fields, so INSTANCE and any other instance share the same cache.
 */
public final class AdSlotConfigLoader {
    public static final String defaultKey = StringDecryptor.decrypt("");
    public static final AdSlotConfigLoader INSTANCE = new AdSlotConfigLoader();
    /**
     * Maps a slot key to its built group and holds only groups with at least one usable set. The
     * listener replaces the whole map rather than clearing it, so a caller that already took the
     * old reference keeps reading the old map.
     */
    public static HashMap<String, AdSlotGroup> slotGroupCache = new HashMap<>();

    static {
        // Drop every cached slot group whenever the remote ad config changes.
        OhAdConfig.INSTANCE.addConfigChangedListener(new OhAdConfig.OhConfigChangedListener() {
            @Override
            public void onConfigChanged() {
                // Assigning a fresh map drops every cached group at once. SplashConfig.instances
                // is not touched here, so per-placement configs built earlier are still found by
                // the lookup in loadSlotGroup after a config change.
                slotGroupCache = new HashMap<>();
            }
        });
    }

    /**
     * Returns null when the slot has no config, an empty config, no list of sets, or no set with a
     * usable placement. Null results are not cached, so such a slot is looked up in OhAdConfig
     * again on every call.
     */
    public final AdSlotGroup loadSlotGroup(String slotKey) {
        Preconditions.checkParameterNotNull(slotKey, StringDecryptor.decrypt(""));
        HashMap<String, AdSlotGroup> hashMap2 = slotGroupCache;
        // The null check covers slotGroupCache having been set to null. A hit returns the same
        // object built earlier, without re-reading the config.
        AdSlotGroup cachedGroup = hashMap2 == null ? null : hashMap2.get(slotKey);
        if (cachedGroup != null) {
            return cachedGroup;
        }
        AdSlotGroup adSlotGroup = null;
        // Reads the slot's own map using a path that includes slotKey. If it is null, adSlotGroup
        // stays null and control goes straight to the return.
        Map<String, Object> slotMap = OhAdConfig.INSTANCE.optMap(null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), slotKey, StringDecryptor.decrypt(""));
        if (slotMap != null) {
            DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
            StringDecryptor.decrypt("");
            if (debuggableCheck == null) {
                throw null;
            }
            // An empty map is treated like a missing one and yields null.
            if (!slotMap.isEmpty()) {
                // Each element of this list describes one slot set. Elements that are not maps are
                // skipped by the check below.
                List<Object> list = MapUtils.getList(slotMap, null, StringDecryptor.decrypt(""));
                if (list != null && !list.isEmpty()) {
                    ArrayList<AdSlotGroup.AdSlotSet> slotSets = new ArrayList<>();
                    for (Object next : list) {
                        if (next != null && (next instanceof Map)) {
                            Map<String, Object> slotSetMap = (Map) next;
                            // This is the set's list of placement ids. A set whose list is missing
                            // or empty contributes nothing.
                            List<Object> placementIds = MapUtils.getList(slotSetMap, null, StringDecryptor.decrypt(""));
                            if (placementIds != null && !placementIds.isEmpty()) {
                                ArrayList<SplashConfig> slotConfigs = new ArrayList<>();
                                for (Object next2 : placementIds) {
                                    DebuggableCheck debuggableCheck2 = DebuggableCheck.INSTANCE;
                                    Preconditions.checkValue(StringDecryptor.decrypt(""), next2);
                                    if (debuggableCheck2 == null) {
                                        throw null;
                                    }
                                    // Null, non-string or empty ids are skipped without error, so
                                    // a set can end up with fewer configs than the ids it lists.
                                    if (next2 != null && next2 instanceof String && ((CharSequence) next2).length() != 0) {
                                        SplashConfig.Companion companion = SplashConfig.DEFAULT;
                                        String placementId = (String) next2;
                                        if (companion == null) {
                                            throw null;
                                        }
                                        StringFormatter.format("", slotKey, "", placementId);
                                        DebuggableCheck debuggableCheck3 = DebuggableCheck.INSTANCE;
                                        StringFormatter.formatTemplate("", "", "");
                                        if (debuggableCheck3 == null) {
                                            throw null;
                                        }
                                        HashMap<String, SplashConfig> hashMap3 = SplashConfig.instances;
                                        // Built configs are shared across calls under slotKey +
                                        // "_" + placementId. For example, slot home with placement
                                        // p1 gives home_p1, so one placement id under two slot
                                        // keys yields two separate configs. When the instances map
                                        // is null, nothing is looked up or stored.
                                        SplashConfig adConfig = hashMap3 == null ? null : hashMap3.get(slotKey + "_" + placementId);
                                        if (adConfig == null) {
                                            // The placement's map sits under the same path as the
                                            // slot's, with placementId appended. If it is absent,
                                            // the placement is dropped.
                                            Map<String, Object> placementMap = OhAdConfig.INSTANCE.optMap(null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), slotKey, StringDecryptor.decrypt(""), placementId);
                                            if (placementMap == null) {
                                                adConfig = null;
                                            } else {
                                                String adUnitId = MapUtils.getString(placementMap, null, StringDecryptor.decrypt(""));
                                                DebuggableCheck debuggableCheck4 = DebuggableCheck.INSTANCE;
                                                StringDecryptor.decrypt("");
                                                Preconditions.checkValue(StringDecryptor.decrypt(""), adUnitId);
                                                if (debuggableCheck4 == null) {
                                                    throw null;
                                                }
                                                // A placement needs both a non-empty ad unit id and
                                                // a non-empty network value. Missing either sets
                                                // adConfig to null, and the placement is left out of
                                                // the set.
                                                if (adUnitId != null && adUnitId.length() != 0) {
                                                    String network = MapUtils.getString(placementMap, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                    if (network != null && network.length() != 0) {
                                                        adConfig = new SplashConfig(adUnitId, network, null);
                                                        adConfig.slotKey = slotKey;
                                                        DebuggableCheck debuggableCheck5 = DebuggableCheck.INSTANCE;
                                                        StringFormatter.formatTemplate("", "", "");
                                                        if (debuggableCheck5 == null) {
                                                            throw null;
                                                        }
                                                        if (MapUtils.getString(placementMap, StringDecryptor.decrypt(""), StringDecryptor.decrypt("")) == null) {
                                                            StringDecryptor.decrypt("");
                                                        }
                                                        // Enabled defaults to true when the key is absent.
                                                        adConfig.enabled = MapUtils.getBoolean(placementMap, true, StringDecryptor.decrypt(""));
                                                        MapUtils.getInt(placementMap, -1, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        Map<String, Object> map3 = MapUtils.getMap(placementMap, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        String sizeTag = MapUtils.getString(map3, null, StringDecryptor.decrypt(""));
                                                        if (sizeTag != null) {
                                                            StringUtils.ensureSuffix(sizeTag, StringDecryptor.decrypt(""), true);
                                                        }
                                                        // Negative defaults mean the size is not set. A
                                                        // fixed width or height of 0 or more is multiplied
                                                        // by density below; otherwise the size is derived
                                                        // from the screen.
                                                        float fixedWidth = MapUtils.getFloat(map3, -1.0f, StringDecryptor.decrypt(""));
                                                        float fixedHeight = MapUtils.getFloat(map3, -1.0f, StringDecryptor.decrypt(""));
                                                        float percentWidth = MapUtils.getFloat(map3, 1.0f, StringDecryptor.decrypt(""));
                                                        // A width fraction outside (0, 1] falls back to 1,
                                                        // so both 1.5 and 0 give the full screen width.
                                                        if (percentWidth > 1.0f || percentWidth <= 0.0f) {
                                                            percentWidth = 1.0f;
                                                        }
                                                        float the_margin = MapUtils.getFloat(map3, 0.0f, StringDecryptor.decrypt(""));
                                                        // A margin outside [0, 50) resets to 0, so a
                                                        // configured 60 gives no margin at all rather than
                                                        // 49.
                                                        if (the_margin < 0.0f || the_margin >= 50.0f) {
                                                            the_margin = 0.0f;
                                                        }
                                                        float the_ratio = MapUtils.getFloat(map3, 1.9f, StringDecryptor.decrypt(""));
                                                        // A width-to-height ratio outside (0.2, 5) falls
                                                        // back to 1.9, as does a missing value.
                                                        if (the_ratio >= 5.0f || the_ratio <= 0.2f) {
                                                            the_ratio = 1.9f;
                                                        }
                                                        float widthPx;
                                                        // A fixed width of 320 at density 3 gives 960 px.
                                                        // Otherwise the width is the fraction times the
                                                        // screen pixels, minus a density-scaled margin on
                                                        // each side: 1.0 × 1080 − 3 × 10 × 2 = 1020 px.
                                                        if (fixedWidth >= 0.0f) {
                                                            // Density is read from the display metrics only on
                                                            // first use. Later calls, including the other sizes
                                                            // below, reuse the stored value.
                                                            if (ScreenMetricsCache.density == null) {
                                                                ScreenMetricsCache.density = AppEnvironment.INSTANCE.getDisplayMetrics().density;
                                                            }
                                                            Float f = ScreenMetricsCache.density;
                                                            Preconditions.checkNotNull(f);
                                                            widthPx = f * fixedWidth;
                                                        } else {
                                                            // Screen width in pixels is cached lazily in the
                                                            // same way as density.
                                                            if (ScreenMetricsCache.widthPixels == null) {
                                                                DisplayMetrics metrics = AppEnvironment.INSTANCE.getDisplayMetrics();
                                                                Preconditions.checkExpressionNotNull(metrics, StringDecryptor.decrypt(""));
                                                                ScreenMetricsCache.widthPixels = metrics.widthPixels;
                                                            }
                                                            Integer num = ScreenMetricsCache.widthPixels;
                                                            Preconditions.checkNotNull(num);
                                                            float f2 = percentWidth * num.intValue();
                                                            if (ScreenMetricsCache.density == null) {
                                                                ScreenMetricsCache.density = AppEnvironment.INSTANCE.getDisplayMetrics().density;
                                                            }
                                                            Float f3 = ScreenMetricsCache.density;
                                                            Preconditions.checkNotNull(f3);
                                                            widthPx = f2 - f3 * the_margin * 2.0f;
                                                        }
                                                        // The truncated int width, not the float, feeds the
                                                        // height derivation, so 1020.9 becomes 1020 first.
                                                        int i = adConfig.widthPx = (int) widthPx;
                                                        float heightPx;
                                                        // Without a fixed height, the height follows the
                                                        // ratio: 1020 / 1.9 ≈ 536.8, stored as 536.
                                                        if (fixedHeight >= 0.0f) {
                                                            if (ScreenMetricsCache.density == null) {
                                                                ScreenMetricsCache.density = AppEnvironment.INSTANCE.getDisplayMetrics().density;
                                                            }
                                                            Float f4 = ScreenMetricsCache.density;
                                                            Preconditions.checkNotNull(f4);
                                                            heightPx = f4 * fixedHeight;
                                                        } else {
                                                            heightPx = i / the_ratio;
                                                        }
                                                        adConfig.heightPx = (int) heightPx;
                                                        DebuggableCheck debuggableCheck6 = DebuggableCheck.INSTANCE;
                                                        StringDecryptor.decrypt("");
                                                        StringDecryptor.decrypt("");
                                                        StringDecryptor.decrypt("");
                                                        StringDecryptor.decrypt("");
                                                        if (debuggableCheck6 == null) {
                                                            throw null;
                                                        }
                                                        // A second map gives the full-screen area: each
                                                        // screen dimension times its ratio, minus twice a
                                                        // density-scaled margin. The vertical margin
                                                        // defaults to 50 and the horizontal one to 0.
                                                        Map<String, Object> map4 = MapUtils.getMap(placementMap, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        float screenWidthRatio = MapUtils.getFloat(map4, 1.0f, StringDecryptor.decrypt(""));
                                                        float screenHeightRatio = MapUtils.getFloat(map4, 1.0f, StringDecryptor.decrypt(""));
                                                        float horizontalMargin = MapUtils.getFloat(map4, 0.0f, StringDecryptor.decrypt(""));
                                                        float verticalMargin = MapUtils.getFloat(map4, 50.0f, StringDecryptor.decrypt(""));
                                                        if (ScreenMetricsCache.widthPixels == null) {
                                                            DisplayMetrics metrics = AppEnvironment.INSTANCE.getDisplayMetrics();
                                                            Preconditions.checkExpressionNotNull(metrics, StringDecryptor.decrypt(""));
                                                            ScreenMetricsCache.widthPixels = metrics.widthPixels;
                                                        }
                                                        Integer screenWidth = ScreenMetricsCache.widthPixels;
                                                        Preconditions.checkNotNull(screenWidth);
                                                        float f5 = screenWidth.intValue() * screenWidthRatio;
                                                        if (ScreenMetricsCache.density == null) {
                                                            ScreenMetricsCache.density = AppEnvironment.INSTANCE.getDisplayMetrics().density;
                                                        }
                                                        Float f6 = ScreenMetricsCache.density;
                                                        Preconditions.checkNotNull(f6);
                                                        // With width 1080, ratio 1 and horizontal margin 0,
                                                        // this is 1080 px.
                                                        adConfig.screenWidthPx = (int) (f5 - f6 * horizontalMargin * 2.0f);
                                                        if (ScreenMetricsCache.heightPixels == null) {
                                                            DisplayMetrics metrics = AppEnvironment.INSTANCE.getDisplayMetrics();
                                                            Preconditions.checkExpressionNotNull(metrics, StringDecryptor.decrypt(""));
                                                            ScreenMetricsCache.heightPixels = metrics.heightPixels;
                                                        }
                                                        Integer screenHeight = ScreenMetricsCache.heightPixels;
                                                        Preconditions.checkNotNull(screenHeight);
                                                        float f8 = screenHeight.intValue() * screenHeightRatio;
                                                        if (ScreenMetricsCache.density == null) {
                                                            ScreenMetricsCache.density = AppEnvironment.INSTANCE.getDisplayMetrics().density;
                                                        }
                                                        Float f9 = ScreenMetricsCache.density;
                                                        Preconditions.checkNotNull(f9);
                                                        // With height 1920, ratio 1, density 3 and the
                                                        // default vertical margin of 50, this gives 1920 −
                                                        // 300 = 1620 px.
                                                        adConfig.screenHeightPx = (int) (f8 - f9 * verticalMargin * 2.0f);
                                                        // A result of zero or less, such as one from a large
                                                        // margin, falls back to 1080 by 1920.
                                                        if (adConfig.screenWidthPx <= 0.0f) {
                                                            adConfig.screenWidthPx = 1080;
                                                        }
                                                        if (adConfig.screenHeightPx <= 0.0f) {
                                                            adConfig.screenHeightPx = 1920;
                                                        }
                                                        // A third map yields the value stored in
                                                        // aspectRatio. Its fraction and margin are limited
                                                        // to the same ranges as above.
                                                        Map<String, Object> map5 = MapUtils.getMap(placementMap, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        float fixedWidth2 = MapUtils.getFloat(map5, -1.0f, StringDecryptor.decrypt(""));
                                                        MapUtils.getFloat(map5, -1.0f, StringDecryptor.decrypt(""));
                                                        float percentWidth2 = MapUtils.getFloat(map5, 1.0f, StringDecryptor.decrypt(""));
                                                        if (percentWidth2 > 1.0f || percentWidth2 <= 0.0f) {
                                                            percentWidth2 = 1.0f;
                                                        }
                                                        float the_margin2 = MapUtils.getFloat(map5, 0.0f, StringDecryptor.decrypt(""));
                                                        if (the_margin2 < 0.0f || the_margin2 >= 50.0f) {
                                                            the_margin2 = 0.0f;
                                                        }
                                                        MapUtils.getFloat(map5, 1.9f, StringDecryptor.decrypt(""));
                                                        MapUtils.getFloat(map5, 0.0f, StringDecryptor.decrypt(""));
                                                        DebuggableCheck debuggableCheck7 = DebuggableCheck.INSTANCE;
                                                        StringDecryptor.decrypt("");
                                                        StringDecryptor.decrypt("");
                                                        StringDecryptor.decrypt("");
                                                        StringDecryptor.decrypt("");
                                                        StringDecryptor.decrypt("");
                                                        StringDecryptor.decrypt("");
                                                        StringDecryptor.decrypt("");
                                                        if (debuggableCheck7 == null) {
                                                            throw null;
                                                        }
                                                        // A fixed value is stored as given. Otherwise the
                                                        // screen width is divided by density, scaled, and
                                                        // reduced by both margins without density scaling:
                                                        // 1080 / 3 × 1.0 − 10 × 2 = 340.
                                                        if (fixedWidth2 >= 0.0f) {
                                                            adConfig.aspectRatio = fixedWidth2;
                                                        } else {
                                                            if (ScreenMetricsCache.widthPixels == null) {
                                                                DisplayMetrics metrics = AppEnvironment.INSTANCE.getDisplayMetrics();
                                                                Preconditions.checkExpressionNotNull(metrics, StringDecryptor.decrypt(""));
                                                                ScreenMetricsCache.widthPixels = metrics.widthPixels;
                                                            }
                                                            Integer num4 = ScreenMetricsCache.widthPixels;
                                                            Preconditions.checkNotNull(num4);
                                                            float widthValue = num4.intValue();
                                                            if (ScreenMetricsCache.density == null) {
                                                                ScreenMetricsCache.density = AppEnvironment.INSTANCE.getDisplayMetrics().density;
                                                            }
                                                            Float f14 = ScreenMetricsCache.density;
                                                            Preconditions.checkNotNull(f14);
                                                            adConfig.aspectRatio = widthValue / f14 * percentWidth2 - the_margin2 * 2.0f;
                                                        }
                                                        Map<String, Object> map6 = MapUtils.getMap(placementMap, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        MapUtils.getString(map6, "", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        MapUtils.getString(map6, "", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        MapUtils.getString(map6, "", StringDecryptor.decrypt(""));
                                                        MapUtils.getString(map6, "", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        MapUtils.getString(map6, "", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        MapUtils.getBoolean(map6, false, StringDecryptor.decrypt(""));
                                                        MapUtils.getString(map6, "", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        MapUtils.getInt(map6, 0, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        Map<String, Object> map7 = MapUtils.getMap(placementMap, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        // Preloading defaults to off, while closeable, logo,
                                                        // skip, countdown and close button all default to on
                                                        // when their keys are absent.
                                                        adConfig.preloadEnabled = MapUtils.getBoolean(map7, false, StringDecryptor.decrypt(""));
                                                        adConfig.closeable = MapUtils.getBoolean(map7, true, StringDecryptor.decrypt(""));
                                                        MapUtils.getBoolean(map7, true, StringDecryptor.decrypt(""));
                                                        adConfig.showLogo = MapUtils.getBoolean(map7, true, StringDecryptor.decrypt(""));
                                                        adConfig.showSkip = MapUtils.getBoolean(map7, true, StringDecryptor.decrypt(""));
                                                        adConfig.showCountdown = MapUtils.getBoolean(map7, true, StringDecryptor.decrypt(""));
                                                        adConfig.showCloseButton = MapUtils.getBoolean(map7, true, StringDecryptor.decrypt(""));
                                                        Map<String, Object> map8 = MapUtils.getMap(placementMap, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        MapUtils.getInt(map8, 1, StringDecryptor.decrypt(""));
                                                        MapUtils.getInt(map8, 1, StringDecryptor.decrypt(""));
                                                        MapUtils.getInt(map8, 1, StringDecryptor.decrypt(""));
                                                        // Timeout is clamped to the 500..60000 range.
                                                        adConfig.timeoutMs = MapUtils.getInt(map8, 3000, StringDecryptor.decrypt(""));
                                                        // A configured 100 becomes 500, 90000 becomes 60000,
                                                        // and a missing value gives 3000.
                                                        if (adConfig.timeoutMs < 500) {
                                                            adConfig.timeoutMs = 500;
                                                        }
                                                        if (adConfig.timeoutMs > 60000) {
                                                            adConfig.timeoutMs = 60000;
                                                        }
                                                        // These values come straight from the placement map
                                                        // with no range check. Defaults are 1800 for the
                                                        // refresh interval, 0 for retry count, preload count
                                                        // and delay, and 1.0 for the scale factor.
                                                        adConfig.refreshIntervalMs = MapUtils.getInt(placementMap, 1800, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        adConfig.retryCount = MapUtils.getInt(placementMap, 0, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        adConfig.preloadCount = MapUtils.getInt(placementMap, 0, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        adConfig.delayMs = MapUtils.getInt(placementMap, 0, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                        adConfig.scaleFactor = MapUtils.getFloat(placementMap, 1.0f, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                                    } else {
                                                        adConfig = null;
                                                    }
                                                } else {
                                                    adConfig = null;
                                                }
                                                // Only configs that were built successfully are
                                                // stored for reuse, so a placement with unusable
                                                // config is parsed again on each uncached call.
                                                if (adConfig != null) {
                                                    HashMap<String, SplashConfig> hashMap = SplashConfig.instances;
                                                    if (hashMap != null) {
                                                        hashMap.put(slotKey + "_" + placementId, adConfig);
                                                    }
                                                }
                                            }
                                        }
                                        // A config found in the shared map is added as stored,
                                        // without re-reading the placement's settings.
                                        if (adConfig != null) {
                                            slotConfigs.add(adConfig);
                                        }
                                    }
                                }
                                // A set is kept only if at least one placement produced a config.
                                if (!slotConfigs.isEmpty()) {
                                    int count = MapUtils.getInt(slotSetMap, 1, StringDecryptor.decrypt(""));
                                    DebuggableCheck countCheck = DebuggableCheck.INSTANCE;
                                    Preconditions.checkValue(StringDecryptor.decrypt(""), count);
                                    if (countCheck == null) {
                                        throw null;
                                    }
                                    // Count is forced into 1..8: zero or a negative value gives 1,
                                    // and 12 gives 8. A missing count gives 1.
                                    if (count <= 0) {
                                        count = 1;
                                    }
                                    if (count > 8) {
                                        count = 8;
                                    }
                                    // Priority defaults to 0 and is passed through without
                                    // clamping.
                                    int priority = MapUtils.getInt(slotSetMap, 0, StringDecryptor.decrypt(""));
                                    DebuggableCheck priorityCheck = DebuggableCheck.INSTANCE;
                                    Preconditions.checkValue(StringDecryptor.decrypt(""), priority);
                                    if (priorityCheck == null) {
                                        throw null;
                                    }
                                    slotSets.add(new AdSlotGroup.AdSlotSet(slotConfigs, count, priority));
                                }
                            }
                        }
                    }
                    // With no usable set there is no group, and the null result is not cached.
                    if (!slotSets.isEmpty()) {
                        adSlotGroup = new AdSlotGroup(slotSets);
                    } else {
                        adSlotGroup = null;
                    }
                } else {
                    adSlotGroup = null;
                }
            }
        }
        // slotGroupCache is read again here rather than reusing the reference from the lookup. If
        // the listener swapped the map during the build, the group goes into the new map.
        if (adSlotGroup != null) {
            HashMap<String, AdSlotGroup> hashMap4 = slotGroupCache;
            if (hashMap4 != null) {
                hashMap4.put(slotKey, adSlotGroup);
            }
        }
        return adSlotGroup;
    }
}
