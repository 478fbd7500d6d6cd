package com.lorvono.landroids.acts.support;

/**
 * The app's copy of FlexibleAdapter's IFlexibleLayoutManager, under the names RecyclerPositionHelper gives it.
 */
public interface LayoutInfo {
    int getMarginStart();

    int getPadding();

    int getMarginTop();

    int getMarginEnd();

    int getMarginBottom();
}
