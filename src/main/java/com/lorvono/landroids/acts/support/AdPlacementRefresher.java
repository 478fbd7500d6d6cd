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

    public static final AdPlacementRefresher INSTANCE = new AdPlacementRefresher();
    static {
        SessionLifecycle sessionLifecycle = SessionLifecycle.INSTANCE;
        SessionLifecycle.SessionListener screenListener = new SessionLifecycle.SessionListener() {
            @Override
            public void onScreenOff() {
            }

            @Override
            public void onScreenOn() {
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
        SessionLifecycle.listeners.add(screenListener);
        ForegroundTracker foregroundTracker = ForegroundTracker.INSTANCE;
        ForegroundTracker.SessionCallback sessionCallback = new ForegroundTracker.SessionCallback() {
            @Override
            public void onSessionEnd() {

            }

            @Override
            public void onSessionStart() {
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
        ForegroundTracker.callbacks.add(sessionCallback);

    }

    public final void refreshPlacements(List<String> placements) {
        for (String placement : placements) {
            PlacementConfigCache cacheOwner = PlacementConfigCache.INSTANCE;
            Preconditions.checkNotNull(placement, Strings.decrypt(""));
            HashMap<String, PlacementConfigCache> configCache = PlacementConfigCache.configCache;
            PlacementConfig config;
            if (configCache == null) {
                config = null;
            } else {
                config = configCache.get(placement);
            }
            if (config != null) {
                if (!config.enabled) {
                    config = null;
                }
            } else {
                Map configMap = OhAdConfig.INSTANCE.optMap(null, Strings.decrypt(""), Strings.decrypt(""), placement,
                        Strings.decrypt(""));
                config = new PlacementConfigCache(configMap, null);
                Map cachedConfigs = PlacementConfigCache.configCache;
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
            if (type != 0) {
                if (type != 1) {
                    if (type == 2) {
                        if (ForegroundTracker.INSTANCE == null) {
                            throw null;
                        }
                        if (!ForegroundTracker.isStart) {
                            continue;
                        }
                    }
                    if (config.type == 3) {
                        if (!SessionLifecycle.INSTANCE.isScreenOn()) {
                            continue;
                        }
                    }
                    int cached = PlacementCounter.INSTANCE.getListenerCount(placement);
                    int target = config.minCount;
                    if (cached < target) {
                        PlacementRefillManager.Companion.refill(placement, target - cached);
                    }
                    continue;
                }
            }
        }
    }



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
