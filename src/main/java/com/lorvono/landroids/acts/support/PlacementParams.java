/*
 * Reads a placement's settings from a remote config map into four public fields.
 */
package com.lorvono.landroids.acts.support;

import java.util.Map;

public class PlacementParams extends RemoteConfig {
    public boolean enabled = true;
    public String title;
    public int priority;
    public boolean verbose = false;

    public PlacementParams(Map<String, ?> map) {
        super(map);
        // Every field is assigned here from the map, so none of the field initializers survive
        // construction; even enabled takes the value read here in place of its initial true.
        this.enabled = MapUtils.getBoolean(map, false, StringCodec.decode(""));
        this.title = MapUtils.getString(map, null, StringCodec.decode(""));
        this.priority = MapUtils.getInt(map, 0, StringCodec.decode(""));
        this.verbose = MapUtils.getBoolean(map, false, StringCodec.decode(""));
    }
}
