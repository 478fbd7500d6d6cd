/*
 * Holds a list of Animatable items and applies each one to a Path through PathUtils.applyToPath,
 * going from the last item to the first. As a result, the item at index 0 is applied last.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ShapeLayerGroup {

    public List<Animatable> items = new ArrayList<>();

    public void drawItems(Path canvas) {
        for (int i = items.size() - 1; i >= 0; --i) {
            PathUtils.applyToPath(canvas,
                    items.get(i));
        }
    }
}
