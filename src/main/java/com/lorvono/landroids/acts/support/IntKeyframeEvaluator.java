/*
 * Produces the Integer for a Lottie keyframe at a given progress, letting a registered
 * valueCallback override the result and otherwise interpolating between the start and end values.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntKeyframeEvaluator extends KeyframeAnimator<Integer> {


    public IntKeyframeEvaluator(List<? extends Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return evaluateInteger(keyframe, keyframeProgress);
    }

    public int evaluateInteger(Keyframe<Integer> keyframe, float f) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }

        int intValue = ((Integer) keyframe.startValue).intValue();
        int intValue2 = ((Integer) keyframe.endValue).intValue();

        // A non-null callback result wins outright; null falls through to interpolation.
        if (this.valueCallback != null) {
            Integer num = this.valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, Integer.valueOf(intValue), Integer.valueOf(intValue2), f, getLinearCurrentKeyframeProgress(), progress);

            if (num != null) {
                return num.intValue();
            }
        }

        // Progress is clamped to 0..1 first, so e.g. 1.3 is treated as 1.0 and -0.2 as 0.0 before
        // ArrayUtils.SpanUtils.lerp.
        return ArrayUtils.SpanUtils.lerp(MiscUtils.clamp(f, 0.0f, 1.0f), intValue, intValue2);
    }
}
