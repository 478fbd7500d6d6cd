/*
 * Float keyframes whose animation moves each keyframe's start value straight toward its end value
 * by the keyframe progress.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Lottie's AnimatableFloatValue: keyframes of a float property. */
public class Keyframes extends KeyframeAnimation<Float, Float> {
    public Keyframes(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimator<Float>(keyframes) {
            @Override
            public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
                // A keyframe without an end value holds its start value: start 2 and progress 0.5
                // give 2, while start 0, end 10 and progress 0.3 give 3.
                float end = keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
                return MiscUtils.lerp(keyframe.startValue, end, keyframeProgress);
            }
        };
    }
}
