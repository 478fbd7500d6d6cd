/*
 * Draws 25 circles that rise up the view while bubbleUpAnimator runs. The constructor fixes each
 * bubble's random alpha and radius. OptimizeBottomView assigns colors and positions, then starts
 * the animator. On each frame the animator recomputes every bubble's y from its start value (kept
 * in baseX) and the animated fraction, updates its visibility and posts a redraw. onDraw paints
 * only the visible bubbles. width and height come from onSizeChanged and stay zero until layout.
 */
package com.oh.app.mmodxules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorvono.landroids.acts.support.DisplayUtils;

import java.util.ArrayList;
import java.util.Random;

public final class BubbleView extends View {

    /**
     * OptimizeBottomView reads and writes lastX and lastY so that each bubble it places is offset
     * from the one placed before it.
     */
    public float lastX;

    public int width;

    public float lastY;

    public int height;

    public final ArrayList<Bubble> bubbles;

    public final Random random;

    public Paint paint;

    public final int maxRadius;

    public final int minRadius;

    public final int bubbleCount;

    public final ValueAnimator bubbleUpAnimator;

    public BubbleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        bubbles = new ArrayList<>();
        random = new Random();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maxRadius = 17;
        minRadius = 10;
        bubbleCount = 25;
        bubbleUpAnimator = ValueAnimator.ofFloat(0f, 1f);
        for (int i = 0; i < bubbleCount; i++) {
            Bubble bubble = new Bubble();
            bubble.alpha = random.nextInt(255);
            // nextInt(7) yields 0 to 6, so radii range from 10 to 16. alpha ranges from 0 to 254.
            bubble.radius = random.nextInt(maxRadius - minRadius) + minRadius;
            bubbles.add(bubble);
        }
        bubbleUpAnimator.setDuration(1400L);
        // Each run waits 360 ms and then rises over 1400 ms, slowing toward the end.
        bubbleUpAnimator.setStartDelay(360L);
        bubbleUpAnimator.setInterpolator(new DecelerateInterpolator());
        bubbleUpAnimator.addUpdateListener(animation -> {
            for (Bubble bubble : bubbles) {
                // Over one run a bubble travels twice the view height. With height 400, a start of
                // 600 ends at 600 - 800 = -200, above the top.
                float y = bubble.baseX - animation.getAnimatedFraction() * (float) (height * 2);
                bubble.y = y;
                boolean visible;
                // The else branch is reached only when y is both below the radius and above height
                // minus the radius, which needs a height under twice the radius. Otherwise
                // visibility depends on the top-band test.
                if (!(y < bubble.radius) || !(y > height - bubble.radius)) {
                    // Near the top, bubbles in the middle four sixths of the width stay hidden
                    if (bubble.y < DisplayUtils.INSTANCE.dpToPx(16) + bubble.radius) {
                        // With width 600 the sixth is 100, so bubbles with x between 100 and 500
                        // are hidden in the top band and those near the edges are still drawn.
                        float sixth = width / 6.0F;
                        visible = !(bubble.x > sixth && bubble.x < sixth * 5);
                    } else {
                        visible = true;
                    }
                } else {
                    visible = false;
                }
                bubble.visible = visible;
            }
            postInvalidate();
        });
    }

    /**
     * Per-circle state. baseX holds the starting vertical position, not a horizontal one. color
     * stays white until OptimizeBottomView recolors the bubble.
     */
    public static final class Bubble {
        public float x;
        public int radius;
        public float baseX;
        public boolean visible;
        public float y;
        public int color = Color.WHITE;
        public int alpha = 255;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public final ValueAnimator getBubbleUpAnimator() {
        return bubbleUpAnimator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Bubble bubble : bubbles) {
            if (bubble.visible) {
                paint.setColor(bubble.color);
                // The alpha is set after the color because setColor also replaces the paint's
                // alpha with the color's own alpha.
                paint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.x, bubble.y, bubble.radius, paint);
            }
        }
    }

}
