package com.lorvono.landroids.acts.support;

import android.util.Size;

/** Turns a pair of measure specs into a size. */
public interface MeasureSpecs {
    Size measure(int widthSpec, int heightSpec);
}
