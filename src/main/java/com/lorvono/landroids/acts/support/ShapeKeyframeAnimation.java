/*
 * Holds ShapeData2 keyframes and, when asked, wraps those same keyframes in a ShapeAnimation that
 * serves as the runtime animation.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ShapeKeyframeAnimation extends KeyframeAnimation<ShapeData2, ShapeData2> {
    public ShapeKeyframeAnimation(List<Keyframe<ShapeData2>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new ShapeAnimation(super.keyframes);
    }
}
