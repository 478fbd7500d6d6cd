package com.lorvono.landroids.acts.support;

/** Lottie's ShapeTrimPath: trims a path from a start to an end, shifted by an offset. */
public class ShapeData3 {
    public enum ShapeType {
        MERGE
    }

    public final String name;
    public final boolean hidden;
    public final ShapeType type;
    public final KeyframeSource<?, Float> position;
    public final KeyframeSource<?, Float> scale;
    public final KeyframeSource<?, Float> opacity;

    public ShapeData3(String name, ShapeType type, KeyframeSource<?, Float> position, KeyframeSource<?, Float> scale, KeyframeSource<?, Float> opacity, boolean hidden) {
        this.name = name;
        this.type = type;
        this.position = position;
        this.scale = scale;
        this.opacity = opacity;
        this.hidden = hidden;
    }
}
