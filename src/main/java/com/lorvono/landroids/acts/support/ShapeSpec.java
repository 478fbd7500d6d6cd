/*
 * Holds a shape's name, the source of its animated path and whether it is hidden; the constructor
 * only stores them.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Path;

/** Lottie's ShapePath model: a named, animated shape. */
public class ShapeSpec {
    public final String name;
    public final boolean hidden;
    public final KeyframeSource<?, Path> shapeData;

    public ShapeSpec(String name, KeyframeSource<?, Path> shapeData, boolean hidden) {
        this.name = name;
        this.shapeData = shapeData;
        this.hidden = hidden;
    }
}
