/*
 * A RemoteConfig built over the given map that adds no members of its own.
 */
package com.lorvono.landroids.acts.support;

import java.util.Map;

public class ViewIdQuery extends RemoteConfig {
    public ViewIdQuery(Map<String, ?> data) {
        super(data);
    }
}
