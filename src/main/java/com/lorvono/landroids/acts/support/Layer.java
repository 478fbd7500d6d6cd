package com.lorvono.landroids.acts.support;

import android.graphics.drawable.Drawable;

/** Lottie's LottieDrawable: the drawable the contents draw into; invalidateSelf() redraws it. */
public abstract class Layer extends Drawable {
    public boolean useGroupOpacity;
}
