/*
 * Holds point keyframes and returns a new PointAnimation over the same keyframe list on each
 * createAnimation call, so callers get separate animation objects that share one list.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointKeyframeAnimation2 extends KeyframeAnimation<PointF, PointF> {

    public PointKeyframeAnimation2(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointAnimation(keyframes);
    }
}
