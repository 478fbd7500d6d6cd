/*
 * Builds a placement id and a SparseArray of PlacementItem entries, keyed by id, from a parsed
 * map.
 */
package com.lorvono.landroids.acts.support;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class PlacementConfig {
    /**
     * Stays -1 when the map has no usable value.
     */
    public int placementId = -1;
    /**
     * Left null when the list is missing or empty.
     */
    public SparseArray<PlacementItem> items;

    public PlacementConfig(Map<String, ?> map) {
        this.placementId = MapUtils.getInt(map, -1, StringDecryptor.decrypt(""));
        List list = MapUtils.getList(map, null, StringDecryptor.decrypt(""));
        if (list != null && list.size() > 0) {
            SparseArray<PlacementItem> array = new SparseArray<>();
            // The unchecked cast means a list element that is not a Map throws ClassCastException.
            for (Map it : (List<Map>) list) {
                PlacementItem item = new PlacementItem(it);
                // Keeps items with a non-negative id and at least one of primary or secondary set;
                // a later item with the same id replaces the earlier one.
                if (item.id >= 0 && (item.primary != null || item.secondary != null)) {
                    array.put(item.id, item);
                }
            }
            this.items = array;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decrypt(""));
        StringFormatter.appendValue(builder, this.placementId, "");
        builder.append(this.items);
        builder.append(StringDecryptor.decrypt(""));
        return builder.toString();
    }
}
