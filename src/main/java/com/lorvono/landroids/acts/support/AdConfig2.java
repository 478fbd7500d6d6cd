/*
 * Builds an ad configuration record from a string-keyed map. Scalar settings are read with
 * fallback defaults. Each of five nested maps, when present, is wrapped in its own config object,
 * and a missing nested map leaves the matching field null. toString prints the priority and four
 * of the nested objects.
 */
package com.lorvono.landroids.acts.support;

import java.util.Map;

public class AdConfig2 {
    public int priority = -1;
    public boolean enabled = true;
    public int mode = 0;
    public boolean flagA = false;
    public boolean flagB = false;
    public ViewIdQuery viewIdQuery;
    public TextQuery textQuery;
    public MapBackedConfig mapBackedConfig;
    public PlacementParams placementParams;
    public ExtraConfig extraConfig;

    public AdConfig2(Map<String, ?> map) {
        this.priority = MapUtils.getInt(map, -1, StringDecryptor.decrypt(""));
        // A missing key yields false, not the field initializer's true, because the constructor
        // always overwrites the field.
        this.enabled = MapUtils.getBoolean(map, false, StringDecryptor.decrypt(""));
        this.mode = MapUtils.getInt(map, 0, StringDecryptor.decrypt(""));
        this.flagA = MapUtils.getBoolean(map, false, StringDecryptor.decrypt(""));
        this.flagB = MapUtils.getBoolean(map, false, StringDecryptor.decrypt(""));
        // Every nested section is optional. A null from getMap keeps the field null, so code
        // reading these fields must check for null first.
        Map map2 = MapUtils.getMap(map, null, StringDecryptor.decrypt(""));
        if (map2 != null) {
            this.viewIdQuery = new ViewIdQuery(map2);
        }
        Map map3 = MapUtils.getMap(map, null, StringDecryptor.decrypt(""));
        if (map3 != null) {
            this.textQuery = new TextQuery(map3);
        }
        Map map4 = MapUtils.getMap(map, null, StringDecryptor.decrypt(""));
        if (map4 != null) {
            this.mapBackedConfig = new MapBackedConfig(map4);
        }
        Map map5 = MapUtils.getMap(map, null, StringDecryptor.decrypt(""));
        if (map5 != null) {
            this.placementParams = new PlacementParams(map5);
        }
        Map map6 = MapUtils.getMap(map, null, StringDecryptor.decrypt(""));
        if (map6 != null) {
            this.extraConfig = new ExtraConfig(map6);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decrypt(""));
        StringFormatter.appendField(builder, priority, "");
        // Nested objects that are null print as the text null through
        // StringBuilder.append(Object).
        return builder.append(viewIdQuery).append(StringDecryptor.decrypt("")).append(textQuery).append(StringDecryptor.decrypt("")).append(placementParams).append(StringDecryptor.decrypt("")).append(extraConfig).append(StringDecryptor.decrypt("")).toString();
    }
}
