package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.animation.content.Content;

import java.util.List;

/** Lottie's TrimPathContent for a ShapeTrim: the named content a trim item makes in its layer. */
public class ShapeContent implements Content {
    public final String name;
    public final ShapeTrim trim;

    public ShapeContent(Layer layer, AnimationHost animationHost, ShapeTrim trim) {
        this.name = trim.name;
        this.trim = trim;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }
}
