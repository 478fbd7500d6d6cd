/*
 * Exposes four margins and one padding value, all as ints.
 */
package com.lorvono.landroids.acts.support;

public interface LayoutMetrics {
    int getMarginBottom();
    int getMarginEnd();
    int getMarginStart();
    int getMarginTop();
    int getPadding();
}
