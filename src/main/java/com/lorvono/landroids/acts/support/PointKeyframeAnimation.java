package com.lorvono.landroids.acts.support;

import java.util.List;

public class PointKeyframeAnimation extends KeyframeAnimator<PointValue> {
    public final PointValue tempPoint = new PointValue();

    public PointKeyframeAnimation(List<Keyframe<PointValue>> list) {
        super(list);
    }

    @Override
    public PointValue getValue(Keyframe<PointValue> keyframe, float f) {
        PointValue value;
        PointValue startValue = keyframe.startValue;
        PointValue endValue = keyframe.endValue;
        if (startValue != null && endValue != null) {
            ValueHolder<PointValue> valueHolder = this.valueCallback;
            if (valueHolder != null && (value = valueHolder.update(keyframe.startFrame, keyframe.endFrame, startValue, endValue, f, getLinearCurrentKeyframeProgress(), this.progress)) != null) {
                return value;
            }
            PointValue point = this.tempPoint;
            float x = MathUtils.lerp(startValue.x, endValue.x, f);
            float y = MathUtils.lerp(startValue.y, endValue.y, f);
            point.x = x;
            point.y = y;
            return this.tempPoint;
        }
        throw new IllegalStateException(StringDecryptor.decrypt(""));
    }
}
