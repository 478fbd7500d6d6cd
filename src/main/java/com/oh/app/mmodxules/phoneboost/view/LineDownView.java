/*
 * Draws 20 white vertical streaks that slide down, lengthen and fade out through per-line animator
 * updates. onSizeChanged stores the height that updateLine uses for travel, and onDraw strokes
 * each visible line downward from its y by its current length. The animator, when set, is
 * cancelled on detach.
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
import com.lorvono.landroids.acts.support.SpanUtils;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.ArrayList;
import java.util.Random;

/**
 * Эмитеры движения линий вниз экрана
 */
public final class LineDownView extends View {

    public float animatedValue;
    public AnimatorSet animator;
    public int height;
    public final ArrayList<Line> lines;
    public final int lineCount;
    public Paint paint;
    public final Random random;
    public int width;

    /**
     * Per-streak state; maxLength is converted from 450 dp for each line, and alpha 127 is about
     * half opacity.
     */
    public static final class Line {
        public int alpha;
        public long startTime;
        public float startY;
        public boolean visible;
        public float x;
        public float y;
        public float length;
        public float maxLength;
        public int maxAlpha;

        public Line() {
            this.maxLength = SpanUtils.Companion.dpToPx(450);
            this.alpha = 127;
            this.maxAlpha = 127;
        }
    }

    public LineDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        this.lines = new ArrayList<>();
        this.random = new Random();

        Paint paint = new Paint(1);
        // The stroke width is 1.5 units converted to pixels by toPx.
        paint.setStrokeWidth(SpanUtils.Companion.toPx(1.5f));
        // -1 is opaque white; onDraw changes only the alpha of this paint.
        paint.setColor(-1);
        this.paint = paint;

        this.lineCount = 20;
        for (int i = 0; i < this.lineCount; i++) {
            this.lines.add(new Line());
        }
    }

    public static final void updateLine(Line line, LineDownView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(line, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(view, StringDecryptor.decrypt(""));

        // Over one animation a line moves exactly one view height, grows from 0 to maxLength and
        // fades from maxAlpha to 0; at fraction 0.5 with maxAlpha 127, alpha is (int) 63.5 = 63
        // and the length is half of maxLength.
        line.y = line.startY + (view.height * animation.getAnimatedFraction());
        line.alpha = (int) (((float) line.maxAlpha) * (1 - animation.getAnimatedFraction()));
        line.length = line.maxLength * animation.getAnimatedFraction();

        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecryptor.decrypt(""));
        super.onDraw(canvas);
        for (Line line : this.lines) {
            // visible defaults to false, so a line is drawn only after something sets it.
            if (line.visible) {
                this.paint.setAlpha(line.alpha);
                // The streak runs downward from y, so y marks its top end.
                canvas.drawLine(line.x, line.y, line.x, line.y + line.length, this.paint);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animator;
        if (animatorSet != null) {
            // Cancelling stops the line callbacks once the view leaves the window.
            animatorSet.cancel();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for updateLine; a height of 0 leaves every line at its startY.
        this.width = w;
        this.height = h;
    }
}
