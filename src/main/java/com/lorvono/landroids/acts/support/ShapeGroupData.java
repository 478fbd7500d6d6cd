package com.lorvono.landroids.acts.support;

import java.util.List;

/** Lottie's ShapeGroup model: a named group of shape items. */
public class ShapeGroupData {
    public final String name;
    public final boolean hidden;
    public final List<ItemFactory> items;

    public ShapeGroupData(String name, List<ItemFactory> items, boolean hidden) {
        this.name = name;
        this.items = items;
        this.hidden = hidden;
    }
}
