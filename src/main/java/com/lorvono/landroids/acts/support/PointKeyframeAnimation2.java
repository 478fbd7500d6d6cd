package com.lorvono.landroids.acts.support;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation2 extends gl<PointF, PointF> {

    public PointKeyframeAnimation2(List<fo<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public sj<PointF, PointF> ೞ() {
        return new PointAnimation(ೞ);
    }
}
