/*
 * Builds a config from a parsed map: it reads an int count (default -1) and a string name (default
 * null), and wraps a list in MapItemList only when the list is present and not empty. toString
 * prints the three values.
 */
package com.lorvono.landroids.acts.support;

import java.util.List;
import java.util.Map;

public class AdConfig {
    public int count;
    public String name;
    public MapItemList children;

    public AdConfig(Map<String, ?> map) {
        super();
        // A result of -1 means the count was missing or not numeric, because MapUtils.getInt
        // returns its default for any value that is not a Number.
        this.count = MapUtils.getInt(map, -1, StringDecryptor.decrypt(""));
        this.name = MapUtils.getString(map, null, StringDecryptor.decrypt(""));
        List list = MapUtils.getList(map, null, StringDecryptor.decrypt(""));
        // An absent or empty list leaves children null, so readers must check for null rather than
        // for an empty list.
        if (list != null && list.size() > 0) {
            this.children = new MapItemList(list);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        StringFormatter.appendValue(sb, this.count, "");
        StringFormatter.appendValue(sb, this.name, "");
        sb.append(this.children);
        sb.append(StringDecryptor.decrypt(""));
        return sb.toString();
    }
}
