package com.lorvono.landroids.acts.support;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animation of a point that holds still: each keyframe gives its start point. */
public class PointAnimation extends KeyframeAnimator<PointF> {
    public PointAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return keyframe.startValue;
    }
}
