/*
 * A RemoteConfig built from a given map, which is handed straight to the superclass constructor.
 */
package com.lorvono.landroids.acts.support;

import java.util.Map;

public class MapBackedConfig extends RemoteConfig {
    public MapBackedConfig(Map<String, ?> data) {
        super(data);
    }
}
