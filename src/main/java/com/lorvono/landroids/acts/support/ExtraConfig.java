/*
 * A RemoteConfig built from a data map, adding nothing.
 */
package com.lorvono.landroids.acts.support;

import java.util.Map;

public class ExtraConfig extends RemoteConfig {
    public ExtraConfig(Map<String, ?> data) {
        super(data);
    }
}
