package com.lorvono.landroids.acts.support;

import java.util.Map;

/** Pool settings of one ad placement, read from the placement's part of the ad config (each has a default). */
public class BaseConfigRegistry {
    public final boolean enabled;
    // When the placement's pool is refilled: 0 and 1 never, 2 in a foreground session, 3 while the screen is on, else always
    public final int type;
    // Ads the pool keeps ready
    public final int minCount;
    // Seconds an express ad view keeps one ad before it switches
    public final int refreshInterval;
    public final boolean autoSwitch;

    public BaseConfigRegistry(Map<String, ?> map) {
        this.enabled = MapUtils.getBoolean(map, false, StringDecryptor.decrypt(""));
        this.type = MapUtils.getInt(map, 0, StringDecryptor.decrypt(""));
        this.minCount = MapUtils.getInt(map, 0, StringDecryptor.decrypt(""));
        this.refreshInterval = MapUtils.getInt(map, 0, StringDecryptor.decrypt(""));
        this.autoSwitch = MapUtils.getBoolean(map, false, StringDecryptor.decrypt(""));
    }
}
