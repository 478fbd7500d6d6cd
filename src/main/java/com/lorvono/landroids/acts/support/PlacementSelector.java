/*
 * Builds the list of items to show for the requested placements. Each record with a nonzero count
 * that passes ItemFilter.checkRule against the source, and whose hint is still in the placements
 * list, becomes a visible PrioritizedItem keyed by that hint. The hint is then removed from the
 * caller's list, so a later record with the same hint is skipped. The result follows the order in
 * which placements were requested, not the order of the records.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacementSelector {
    public static final String EMPTY = Strings.decrypt("");
    public static ArrayList<PrioritizedItem> selectItems(List<ConfigSnapshot> records, SparseConfig source, List<String> placements) {
        Strings.decrypt("");
        if (records == null) {
            throw new NullPointerException(Strings.decrypt(""));
        } else if (source == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }else {
            Map<String, PrioritizedItem> map= new HashMap<>();
            // The copy is taken before the loop because the loop removes matched hints from
            // placements. placements must not be null.
            ArrayList<String> orderedPlacements =new ArrayList<>(placements);
            for (ConfigSnapshot record : records) {
                Strings.decrypt("");
                boolean matches;
                // A record with a count of 0 never matches.
                if (record.count == 0) {
                    Strings.decrypt("");
                    matches = false;
                } else {
                    matches = ItemFilter.checkRule(source, record.count);
                }
                if (matches) {
                    DoneParamBuilder.build("", "","");
                    // Example: with placements [a, b] and two matching records for hint a, the
                    // first creates the item; the second finds a already removed and is dropped.
                    if(placements.contains(String.valueOf(record.hint))) {
                        placements.remove(String.valueOf(record.hint));
                        PrioritizedItem item = new PrioritizedItem();
                        item.title = record.label;
                        item.visible = true;
                        item.tag = record.hint;
                        item.priority = record.offset;
                        item.index = record.rank;
                        item.ids = record.indices;
                        map.put(String.valueOf(record.hint), item);
                        continue;
                    }
                }
                Strings.decrypt("");
            }
            ArrayList<PrioritizedItem> result=new ArrayList<>();
            // Keep the order of the requested placements
            for (String hint:orderedPlacements) {
                PrioritizedItem item = map.get(hint);
                if (item != null) {
                    result.add(item);
                }
            }
            return  result;
        }
    }
}
