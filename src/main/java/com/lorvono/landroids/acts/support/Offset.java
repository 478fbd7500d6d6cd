package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.animation.content.Content;

/** Lottie's AnimatableTransform model: the transform of a group; it makes no content of its own. */
public class Offset implements ItemFactory {
    public final KeyframeSource<Integer, Integer> opacity;

    public Offset(KeyframeSource<Integer, Integer> opacity) {
        this.opacity = opacity;
    }

    @Override
    public Content createItem(Layer layer, AnimationHost animationHost) {
        return null;
    }
}
