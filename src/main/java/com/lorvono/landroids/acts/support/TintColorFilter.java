/*
 * Tints with a single color in SRC_ATOP mode, which keeps the source's alpha and replaces its
 * color.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class TintColorFilter extends PorterDuffColorFilter {
    public TintColorFilter(int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
