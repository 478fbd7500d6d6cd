package com.lorvono.landroids.acts.support;

import java.util.List;

/** The waterfall of a placement: slot sets tried one after another, each holding the vendor configs to load. */
public final class AdSlotGroup {
    public final List<AdSlotSet> slotSets;

    public AdSlotGroup(List<AdSlotSet> slotSets) {
        this.slotSets = slotSets;
    }

    public static final class AdSlotSet {
        public final List<SplashConfig> items;
        // How many configs of the set load at the same time
        public final int count;
        public final int priority;

        public AdSlotSet(List<SplashConfig> items, int count, int priority) {
            this.items = items;
            this.count = count;
            this.priority = priority;
        }
    }
}
