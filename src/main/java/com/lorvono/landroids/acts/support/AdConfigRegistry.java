/*
 * Holds one shared AdConfigRegistry and a static cache of registries keyed by string. Whenever the
 * ad config reports a change, the cache is replaced with an empty map.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.config.OhAdConfig;

import java.util.HashMap;
import java.util.Map;

public final class AdConfigRegistry extends BaseConfigRegistry {

    public static final Companion companion = new Companion(null);

    public static HashMap<String, AdConfigRegistry> configCache = new HashMap<>();

    public static final AdConfigRegistry INSTANCE;

    static {
        AdConfigRegistry adConfigRegistry = new AdConfigRegistry(null);
        INSTANCE = adConfigRegistry;

        // This listener is registered once, during class initialization, so it stays in place as
        // long as the class is loaded.
        OhAdConfig.INSTANCE.addConfigChangedListener(new OhAdConfig.OhConfigChangedListener() {
            @Override
            public final void onConfigChanged() {
                // A new map is assigned instead of clearing the old one, so code still holding the
                // old reference keeps its entries.
                configCache = new HashMap<>();
            }
        });
    }

    public AdConfigRegistry(Map<String, ?> map) {
        super(null);
    }

    public AdConfigRegistry(Map map, ConstructorMarker constructorMarker) {
        super(map);
    }

    public static final class Companion {

        public Companion(ConstructorMarker constructorMarker) {
        }
    }
}
