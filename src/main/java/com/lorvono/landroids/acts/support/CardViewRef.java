package com.lorvono.landroids.acts.support;

import android.graphics.drawable.Drawable;

/** CardView's CardViewDelegate: the card as its drawing helper sees it. */
public interface CardViewRef {
    Drawable getCardBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);
}
