/*
 * Draws a fixed set of 25 circles with random radius and alpha that move downward through
 * per-bubble animator updates. The constructor creates the bubbles, onSizeChanged records the
 * height that updateBubble uses to scale travel, and onDraw paints each visible bubble with one
 * shared anti-aliased paint. The animator, when set, is cancelled on detach.
 */
package com.oh.app.mmodxules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.ArrayList;
import java.util.Random;

/**
 * Вью-компонент для эмиссии "капель падения" вниз экрана
 */
public final class BubbleDownView extends View {

    /**
     * Filled once in the constructor and never resized, so onDraw always walks bubbleCount
     * entries.
     */
    public final ArrayList<Bubble> bubbles;
    public final int bubbleCount;
    public AnimatorSet animator;
    public float animatedValue;
    public float baseOffset;
    public int height;
    public final int maxRadius;
    public final int minRadius;
    public Paint paint;
    public final Random random;
    public int width;

    /**
     * Mutable per-circle state; color -1 is opaque white (0xFFFFFFFF), and alpha starts at 255
     * until the view's constructor randomizes it.
     */
    public static final class Bubble {
        public int alpha;
        public int color;
        public long startTime;
        public float startY;
        public boolean visible;
        public float x;
        public float y;
        public int radius;

        public Bubble() {
            this.color = -1;
            this.alpha = 255;
        }
    }

    public BubbleDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        this.bubbles = new ArrayList<>();
        this.random = new Random();

        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths circle edges.
        Paint paint = new Paint(1);
        this.paint = paint;

        this.maxRadius = 17;
        this.minRadius = 10;
        this.bubbleCount = 25;

        for (int i = 0; i < this.bubbleCount; i++) {
            Bubble bubble = new Bubble();
            // nextInt(255) yields 0 to 254.
            bubble.alpha = this.random.nextInt(255);
            // nextInt(7) + 10 gives radii from 10 to 16, so maxRadius itself is never drawn.
            bubble.radius = this.random.nextInt(this.maxRadius - this.minRadius) + this.minRadius;
            this.bubbles.add(bubble);
        }
    }

    public static final void updateBubble(Bubble bubble, BubbleDownView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(bubble, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(view, StringDecryptor.decrypt(""));

        // Over one animation a bubble travels twice the view height; with height 1000 and fraction
        // 0.25 it sits 500 px below startY.
        float y = bubble.startY + (view.height * 2 * animation.getAnimatedFraction());
        bubble.y = y;

        // Скрыт, только если y одновременно меньше радиуса и больше (height - радиус)
        bubble.visible = !(y < ((float) bubble.radius)) ||
                !(y > ((float) (view.height - bubble.radius)));

        // postInvalidate is safe to call off the UI thread and schedules onDraw.
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecryptor.decrypt(""));
        super.onDraw(canvas);
        for (Bubble bubble : this.bubbles) {
            if (bubble.visible) {
                this.paint.setColor(bubble.color);
                this.paint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.x, bubble.y, (float) bubble.radius, this.paint);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for updateBubble; until the first size change the height is 0, so y stays at
        // startY.
        this.width = w;
        this.height = h;
    }
}
