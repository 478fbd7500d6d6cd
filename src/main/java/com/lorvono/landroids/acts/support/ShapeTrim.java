/*
 * Describes a trim for a shape, with a name, start and end keyframes, an offset and a multiple
 * flag; as an ItemFactory it builds a ShapeContent for a layer from itself.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.animation.content.Content;

public class ShapeTrim implements ItemFactory {
    public final String name;
    public final boolean multiple;
    public final Offset offset;
    public final Keyframes start;
    public final Keyframes end;

    public ShapeTrim(String name, Keyframes start, Keyframes end, Offset offset, boolean multiple) {
        super();
        this.name = name;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.multiple = multiple;
    }

    @Override
    public Content createItem(Layer layer, AnimationHost animationHost) {
        // Each call builds a new ShapeContent, passing this trim along with the layer and the
        // host.
        return new ShapeContent(layer, animationHost, this);
    }
}
