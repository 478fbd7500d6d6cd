/*
 * Maps an animation fraction onto a curve of evenly spaced samples, blending linearly between the
 * two around the input and clamping to 0 and 1.
 */
package com.lorvono.landroids.acts.support;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
            this.values = values;
        // Samples sit step apart: five values give step 0.25.
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1) {
            return 1;
        } else if (input <= 0) {
            return 0;
        } else {
            // For input 0.6 and five values: position 2, quantized 0.5, diff 0.4, blending
            // values[2] and values[3]; min keeps position+1 in range.
            int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
            float quantized = position * step;
            float diff = (input - quantized) / step;
            return StringFormatter.lerp(values[position + 1], values[position], diff, values[position]);
        }
    }
}
