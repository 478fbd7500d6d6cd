/*
 * Keeps ad placements stocked with preloaded ads. A static initializer registers a screen listener
 * and a session listener, and both refresh the native, express, interstitial and reward placements
 * when the screen turns on or a session starts. Each refresh method falls back to its manager's
 * active placements when given null, then hands the list to refreshPlacements. That method
 * resolves each placement's config through the shared AdConfigRegistry cache, skips disabled
 * configs, applies the gate for the config type, and asks AdLoader to preload the shortfall up to
 * the config's minimum count.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.config.OhAdConfig;
import com.oh.ad.core.expressad.OhExpressAdManager;
import com.oh.ad.core.interstitialad.OhInterstitialAdManager;
import com.oh.ad.core.nativead.OhNativeAdManager;
import com.oh.ad.core.rewardad.OhRewardAdManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdPlacementRefresher {

    /**
     * Initialized before the static block below, so INSTANCE is already set when the listeners are
     * registered and whenever they fire.
     */
    public static final AdPlacementRefresher INSTANCE = new AdPlacementRefresher();
    static {
        ScreenStateMonitor sessionLifecycle = ScreenStateMonitor.INSTANCE;
        ScreenStateMonitor.ScreenStateListener screenListener = new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOff() {
            }

            @Override
            public void onScreenOn() {
                // Passing null makes each method use its manager's current active placements
                // rather than a fixed list.
                AdPlacementRefresher.INSTANCE.refreshNative(null);
                AdPlacementRefresher.INSTANCE.refreshExpress(null);
                AdPlacementRefresher.INSTANCE.refreshInterstitial(null);
                AdPlacementRefresher.INSTANCE.refreshReward(null);
            }
        };
        if (sessionLifecycle == null) {
            throw null;
        }
        Preconditions.checkNotNull(screenListener, Strings.decrypt(""));
        ScreenStateMonitor.listeners.add(screenListener);
        ForegroundTracker foregroundTracker = ForegroundTracker.INSTANCE;
        ForegroundTracker.SessionListener sessionCallback = new ForegroundTracker.SessionListener() {
            @Override
            public void onSessionEnd() {

            }

            @Override
            public void onSessionStart() {
                // Same refresh as on screen-on, so a new session also tops up all four ad kinds.
                AdPlacementRefresher.INSTANCE.refreshNative(null);
                AdPlacementRefresher.INSTANCE.refreshExpress(null);
                AdPlacementRefresher.INSTANCE.refreshInterstitial(null);
                AdPlacementRefresher.INSTANCE.refreshReward(null);
            }

        };
        if (foregroundTracker == null) {
            throw null;
        }
        Preconditions.checkNotNull(sessionCallback, Strings.decrypt(""));
        ForegroundTracker.listeners.add(sessionCallback);

    }

    /**
     * Placements are handled one at a time, and a skipped placement never stops the loop. The list
     * must not be null, because iterating a null list throws.
     */
    public final void refreshPlacements(List<String> placements) {
        for (String placement : placements) {
            AdConfigRegistry cacheOwner = AdConfigRegistry.INSTANCE;
            Preconditions.checkNotNull(placement, Strings.decrypt(""));
            HashMap<String, AdConfigRegistry> configCache = AdConfigRegistry.configCache;
            AdConfigRegistry config;
            // With no cache, every placement counts as a miss, and a freshly built config is used
            // but never stored.
            if (configCache == null) {
                config = null;
            } else {
                config = configCache.get(placement);
            }
            // A cached config that is disabled is skipped without being reloaded.
            if (config != null) {
                if (!config.enabled) {
                    config = null;
                }
            } else {
                // On a miss the config is built from OhAdConfig and cached even when disabled, so
                // later refreshes find the disabled entry in the cache and skip it.
                Map configMap = OhAdConfig.INSTANCE.optMap(null, Strings.decrypt(""), Strings.decrypt(""), placement,
                        Strings.decrypt(""));
                config = new AdConfigRegistry(configMap, null);
                Map cachedConfigs = AdConfigRegistry.configCache;
                if (cachedConfigs != null) {
                    cachedConfigs.put(placement, config);
                }
                if (!config.enabled) {
                    config = null;
                }
            }
            if (config == null) {
                continue;
            }
            int type = config.type;
            // Types 0 and 1 do nothing. Type 2 needs an active session and type 3 needs the screen
            // on. Any other type preloads with no gate.
            if (type != 0) {
                if (type != 1) {
                    if (type == 2) {
                        if (ForegroundTracker.INSTANCE == null) {
                            throw null;
                        }
                        if (!ForegroundTracker.isSessionActive) {
                            continue;
                        }
                    }
                    if (config.type == 3) {
                        if (!ScreenStateMonitor.INSTANCE.isScreenOn()) {
                            continue;
                        }
                    }
                    // Worked example: minCount 3 with a reported count of 1 preloads 2 ads. With a
                    // count of 3 or more, nothing is preloaded.
                    int cached = ListenerRegistry.INSTANCE.getListenerCount(placement);
                    int target = config.minCount;
                    if (cached < target) {
                        AdLoader.Companion.preload(placement, target - cached);
                    }
                    continue;
                }
            }
        }
    }



    /**
     * Each of the four refresh methods differs only in the manager that supplies its default
     * placement list.
     */
    public final void refreshInterstitial(List<String> placements) {
        if (placements == null) {
            placements = OhInterstitialAdManager.INSTANCE.getActivePlacements();
        }
        refreshPlacements(placements);
    }

    public final void refreshExpress(List<String> placements) {
        if (placements == null) {
            placements = OhExpressAdManager.INSTANCE.getActivePlacements();
        }
        refreshPlacements(placements);
    }

    public final void refreshReward(List<String> placements) {
        if (placements == null) {
            placements = OhRewardAdManager.INSTANCE.getActivePlacements();
        }
        refreshPlacements(placements);
    }

    public final void refreshNative(List<String> placements) {
        if (placements == null) {
            placements = OhNativeAdManager.INSTANCE.getActivePlacements();
        }
        refreshPlacements(placements);
    }
}
