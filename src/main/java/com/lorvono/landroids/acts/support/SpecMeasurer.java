/*
 * Builds a Size from the size parts of two view measure specs and drops their mode bits.
 */
package com.lorvono.landroids.acts.support;

import android.util.Size;
import android.view.View;

public class SpecMeasurer implements MeasureSpecs {

    @Override
    public Size measure(int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        return new Size(width, height);
    }

}
