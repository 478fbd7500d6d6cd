/*
 * Builds the easing curve once through PathInterpolatorCompat from the two control points, then
 * hands every getInterpolation call to it. Inputs 0 and 1 map to 0 and 1.
 */
package com.lorvono.landroids.acts.support;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/** A cubic Bezier easing curve through (0,0), (x1,y1), (x2,y2), (1,1), as CSS cubic-bezier(). */
public final class CubicBezierInterpolator implements Interpolator {
    public final Interpolator curve;

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        curve = PathInterpolatorCompat.create(x1, y1, x2, y2);
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
