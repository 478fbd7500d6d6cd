/*
 * Walks the tick marks of a ruler scale from zero up to a pixel limit. For each step it fills in
 * and returns the same mutable ScaleTick object.
 */
package com.lorvono.landroids.acts.support;

import com.oh.minitools.ruler.RulerView;

import java.util.Iterator;

public class RulerTickIterator implements Iterator {
    public final RulerView.UnitScale ruler;
    public final int endValue;
    public int index;
    public RulerView.UnitScale.ScaleTick tick;

    @Override
    public boolean hasNext() {
        // Example: unitType 0 with 40 pixels per unit and endValue 100 gives positions 0, 10, …,
        // 100, so indices 0 to 10 yield eleven ticks.
        return (int) (currentOffset() * ruler.getPixelsPerUnit()) <= endValue;
    }

    @Override
    public Object next() {
        // The returned object is reused, so callers must read or copy it before calling next
        // again.
        tick.value = currentOffset();
        tick.position = (int) (currentOffset() * ruler.getPixelsPerUnit());
        // Longest ticks on whole units, medium on halves, short elsewhere; unknown unit types get none.
        int unitType = ruler.unitType;
        float lengthRatio = 0.75f;
        if (unitType == 0) {
            if (index % 4 == 0) {
                lengthRatio = 1.0f;
            } else if (index % 2 != 0) {
                lengthRatio = 0.5f;
            }
        } else if (unitType != 1) {
            lengthRatio = 0.0f;
        } else if (index % 10 == 0) {
            lengthRatio = 1.0f;
        } else if (index % 5 != 0) {
            lengthRatio = 0.5f;
        }
        tick.lengthRatio = lengthRatio;
        index++;
        return tick;
    }

    @Override
    public void remove() {
    }

    public final float currentOffset() {
        float f = index;
        int i = ruler.unitType;
        // Step per index is 0.25 units for type 0, 0.1 for type 1, and zero otherwise.
        return f * (i == 0 ? 0.25f : (i == 1 ? 0.1f : 0.0f));
    }

    public RulerTickIterator(RulerView.UnitScale ruler, int maxValue) {
        this.ruler = ruler;
        this.endValue = maxValue;
        index = 0;
        this.tick = ruler.new ScaleTick();
    }
}
