package com.lorvono.landroids.acts.support;

import java.util.List;

public class ShapeKeyframeAnimation extends KeyframeAnimation<ShapeData, ShapeData> {
    public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new ShapeAnimation(super.keyframes);
    }
}
