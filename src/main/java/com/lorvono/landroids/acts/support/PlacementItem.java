package com.lorvono.landroids.acts.support;

import java.util.Map;

/** One entry of a PlacementConfig: its id and its primary and secondary values. */
public class PlacementItem {
    public int id;
    public String primary;
    public String secondary;

    public PlacementItem(Map<String, ?> map) {
        this.id = MapUtils.getInt(map, -1, StringDecryptor.decrypt(""));
        this.primary = MapUtils.getString(map, null, StringDecryptor.decrypt(""));
        this.secondary = MapUtils.getString(map, null, StringDecryptor.decrypt(""));
    }

    @Override
    public String toString() {
        return this.id + ":" + this.primary + "/" + this.secondary;
    }
}
