/*
 * Interpolates a PointF between a keyframe's start and end values. A registered value callback can
 * supply the point instead; otherwise both coordinates are linearly interpolated.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.PointF;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointKeyframeAnimation extends KeyframeAnimator<PointF> {
    /**
     * Reused on every call, so a returned point is overwritten by the next getValue; callers that
     * keep it must copy it.
     */
    public final PointF tempPoint = new PointF();

    public PointKeyframeAnimation(List<Keyframe<PointF>> list) {
        super(list);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float f) {
        PointF value;
        PointF startValue = keyframe.startValue;
        PointF endValue = keyframe.endValue;
        // Both end values are required; a keyframe missing either one throws
        // IllegalStateException.
        if (startValue != null && endValue != null) {
            ValueHolder<PointF> valueHolder = this.valueCallback;
            // A non-null callback result wins; a null result falls through to plain interpolation.
            if (valueHolder != null && (value = valueHolder.getValue(keyframe.startFrame, keyframe.endFrame, startValue, endValue, f, getLinearCurrentKeyframeProgress(), this.progress)) != null) {
                return value;
            }
            PointF point = this.tempPoint;
            // Interpolating from (0,10) to (100,20) at f = 0.25 gives (25, 12.5).
            float x = MiscUtils.lerp(startValue.x, endValue.x, f);
            float y = MiscUtils.lerp(startValue.y, endValue.y, f);
            point.x = x;
            point.y = y;
            return this.tempPoint;
        }
        throw new IllegalStateException(StringDecryptor.decrypt(""));
    }
}
