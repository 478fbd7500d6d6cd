package com.lorvono.landroids.acts.support;

/** Whether a record's rule (its id in the rule config) is one the config has. */
public final class ItemFilter {
    public static boolean checkRule(SparseConfig config, int ruleId) {
        return config.entries != null && config.entries.get(ruleId) != null;
    }
}
