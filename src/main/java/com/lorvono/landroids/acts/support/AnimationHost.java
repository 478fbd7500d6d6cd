package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.List;

/** Lottie's BaseLayer: owns the animations of its contents and shows while its in/out animation is at 1. */
public class AnimationHost {
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();
    public final Layer drawable;
    public BaseKeyframeAnimation<?, ?> progressAnimation;
    public boolean selectedState = true;

    public AnimationHost(Layer drawable) {
        this.drawable = drawable;
    }

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }
}
