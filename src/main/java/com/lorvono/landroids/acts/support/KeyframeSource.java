package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Lottie's AnimatableValue: keyframes of a property that make an animation of it. */
public interface KeyframeSource<K, A> {
    List<Keyframe<K>> getKeyframes();

    boolean isStatic();

    BaseKeyframeAnimation<K, A> createAnimation();
}
