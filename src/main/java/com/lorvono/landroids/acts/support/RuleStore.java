package com.lorvono.landroids.acts.support;

import java.util.Map;

/** The switches of the accessibility rules, by name. */
public class RuleStore {
    public final Map<String, ?> rules;

    public RuleStore(Map<String, ?> rules) {
        this.rules = rules;
    }
}
