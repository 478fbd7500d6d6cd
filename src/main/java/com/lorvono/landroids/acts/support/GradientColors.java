package com.lorvono.landroids.acts.support;

/** Lottie's GradientColor: the stop positions and colours of a gradient. */
public class GradientColors {
    public final float[] positions;
    public final int[] colors;

    public GradientColors(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }
}
