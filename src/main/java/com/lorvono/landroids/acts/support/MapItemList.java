package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The child steps of a rule (AdConfig), one AdConfig2 per map of the list. */
public class MapItemList extends ArrayList<AdConfig2> {
    public MapItemList(List<?> list) {
        super(list.size());
        for (Object item : list) {
            if (item instanceof Map) {
                add(new AdConfig2((Map<String, ?>) item));
            }
        }
    }
}
