package com.lorvono.landroids.acts.support;

import com.oh.ad.core.config.OhAdConfig;

/** Starts the vendor modules again when the ad config changes. */
public final class ConfigChangeListener implements OhAdConfig.OhConfigChangedListener {
    public final String[] moduleNames;

    public ConfigChangeListener(String[] moduleNames) {
        this.moduleNames = moduleNames;
    }

    @Override
    public void onConfigChanged() {
        AppEnvironment.INSTANCE.initModules(this.moduleNames);
    }
}
