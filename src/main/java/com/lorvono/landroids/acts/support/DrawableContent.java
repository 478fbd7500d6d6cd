package com.lorvono.landroids.acts.support;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.animation.content.Content;

/** Lottie's DrawingContent: a content that draws itself and tells its bounds. */
public interface DrawableContent extends Content {
    void draw(Canvas canvas, Matrix parentMatrix, int alpha);

    void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);
}
