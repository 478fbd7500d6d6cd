/*
 * Draws a translucent white band that moves across the button while flashing is true. startFlash
 * sets the flag and lazily creates one ValueAnimator, then starts it. Each animator update
 * computes the band's left edge from the animated fraction and invalidates, and onDraw paints a
 * gradient rectangle at that edge. Setting flashing to false makes the next update cancel the
 * animator, and detaching from the window cancels it too.
 */
package com.oh.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

/** A button that a light band sweeps across while it is flashing (the app's own OhAdFlashButton). */
public final class FlashButton extends AppCompatButton {
    public final Paint flashPaint = new Paint();
    public boolean flashing;
    public float flashOffsetX;
    public ValueAnimator flashAnimator;
    public int repeatCount = ValueAnimator.INFINITE;

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashPaint.setAntiAlias(true);
    }

    public final void startFlash() {
        // A second call during a running sweep returns here, so repeated calls don't throw the
        // band back to the left edge.
        if (flashing && flashAnimator != null && flashAnimator.isRunning()) {
            return;
        }
        flashing = true;
        // The animator and its listener are made once and reused by later starts.
        if (flashAnimator == null) {
            flashAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            flashAnimator.setDuration(1500L);
            flashAnimator.setInterpolator(new LinearInterpolator());
            flashAnimator.addUpdateListener(animator -> {
                // The invalidate lets onDraw, which returns early when not flashing, repaint
                // without the band.
                if (!flashing) {
                    animator.cancel();
                    invalidate();
                    return;
                }
                float band = getHeight();
                // The band is as wide as the view is tall and travels from -band to width + band,
                // so it starts and ends fully outside. For example, with width 300 and height 50,
                // fraction 0 gives -50, 0.5 gives 150 and 1 gives 350.
                flashOffsetX = -band + (getWidth() + 2 * band) * animator.getAnimatedFraction();
                invalidate();
            });
        }
        // The count is read on each start, so setRepeatCount takes effect at the next startFlash,
        // not during a running sweep.
        flashAnimator.setRepeatCount(repeatCount);
        flashAnimator.start();
    }

    // How many more times the band sweeps after the first (ValueAnimator.INFINITE: without end)
    public final void setRepeatCount(int count) {
        repeatCount = count;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flashAnimator != null) {
            // flashing stays true here, but the animator is no longer running, so a later
            // startFlash passes the early return and restarts it.
            flashAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width is 0 before layout, and then there is nothing to draw.
        if (!flashing || getWidth() == 0) {
            return;
        }
        float band = getHeight();
        // A new gradient is made every frame because its position moves with the band. It is clear
        // at both edges and 0x66-alpha white in the middle, and CLAMP keeps it clear outside the
        // band.
        flashPaint.setShader(new LinearGradient(flashOffsetX, 0.0f, flashOffsetX + band, 0.0f,
                new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(flashOffsetX, 0.0f, flashOffsetX + band, getHeight(), flashPaint);
    }
}
