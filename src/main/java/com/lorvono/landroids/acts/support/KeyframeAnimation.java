/*
 * Base for an animatable property backed by a list of keyframes, and subclasses build the running
 * animation in createAnimation.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Lottie's BaseAnimatableValue: holds the keyframes of an animated property. */
public abstract class KeyframeAnimation<V, O> implements KeyframeSource<V, O> {
    public final List<Keyframe<V>> keyframes;

    public KeyframeAnimation(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // Two or more keyframes always count as animated, even when their values are equal.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
