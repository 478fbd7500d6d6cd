/*
 * Builds the path of an animated shape at a point inside one keyframe, moving each point from the
 * start shape toward the end shape. When the two shapes have different curve counts, the start
 * shape is drawn unchanged.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Lottie's ShapeKeyframeAnimation: the path of a shape between two keyframes. */
public class ShapeAnimation extends BaseKeyframeAnimation<ShapeData2, Path> {
    /**
     * Reused by every getValue call, so each returned Path is overwritten by the next call.
     */
    public final Path path = new Path();

    public ShapeAnimation(List<Keyframe<ShapeData2>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe<ShapeData2> keyframe, float keyframeProgress) {
        ShapeData2 start = keyframe.startValue;
        // A keyframe without an end value yields the start shape at any progress.
        ShapeData2 end = keyframe.endValue == null ? start : keyframe.endValue;
        // Blending needs matching curves; otherwise every coordinate stays at the start shape's
        // value.
        boolean blend = end.curves.size() == start.curves.size();
        path.reset();
        PointF initial = start.initialPoint;
        // With blend on, progress 0.25 and x from 0 to 100 gives x = 25.
        path.moveTo(lerp(initial.x, end.initialPoint.x, keyframeProgress, blend), lerp(initial.y, end.initialPoint.y, keyframeProgress, blend));
        for (int i = 0; i < start.curves.size(); i++) {
            CubicCurveData a = start.curves.get(i);
            CubicCurveData b = blend ? end.curves.get(i) : a;
            path.cubicTo(MiscUtils.lerp(a.getControlPoint1().x, b.getControlPoint1().x, keyframeProgress),
                    MiscUtils.lerp(a.getControlPoint1().y, b.getControlPoint1().y, keyframeProgress),
                    MiscUtils.lerp(a.getControlPoint2().x, b.getControlPoint2().x, keyframeProgress),
                    MiscUtils.lerp(a.getControlPoint2().y, b.getControlPoint2().y, keyframeProgress),
                    MiscUtils.lerp(a.getVertex().x, b.getVertex().x, keyframeProgress),
                    MiscUtils.lerp(a.getVertex().y, b.getVertex().y, keyframeProgress));
        }
        // Only the start shape decides whether the path is closed.
        if (start.closed) {
            path.close();
        }
        return path;
    }

    private static float lerp(float a, float b, float progress, boolean blend) {
        return blend ? MiscUtils.lerp(a, b, progress) : a;
    }
}
