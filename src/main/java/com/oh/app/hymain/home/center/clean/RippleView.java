/*
 * Draws up to three expanding, fading white rings shaped like a rounded hexagon. onSizeChanged
 * fits the hexagon outline to the view and derives the ring thickness. Each of three
 * ValueAnimators runs from 0 to 5900 over 1200 ms with start delays of 0, 460 and 920 ms. On every
 * frame an animator's update method sets that ring's alpha from the integer progress and rebuilds
 * that ring's path from the animated fraction. onDraw paints each ring whose alpha is above zero,
 * reusing one paint and changing only its alpha.
 */
package com.oh.app.hymain.home.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.RippleAnimatorListener;
import com.lorvono.landroids.acts.support.RippleEndListener;
import com.lorvono.landroids.acts.support.RippleThirdEndListener;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class RippleView extends View {
    public static final String DEFAULT_TAG = StringDecryptor.DECRYPT("");
    /**
     * Computed once when the class loads and shared by every instance.
     */
    public static final float rippleStep = DrawableUtils.dpToPx(1.7f);
    public ValueAnimator firstAnimator;
    public ValueAnimator secondAnimator;
    public ValueAnimator thirdAnimator;
    /**
     * Alpha values run from 0 to 89, as produced by alphaFromProgress. A value of 0 makes onDraw
     * skip that ring.
     */
    public int firstAlpha;
    public int secondAlpha;
    public int thirdAlpha;
    public int spareValue;
    public final Path firstRipplePath;
    public final Path secondRipplePath;
    public final Path thirdRipplePath;
    public final Path outlinePath;
    public final Paint paint;
    public final Path innerPath;
    public final Matrix matrix;
    /**
     * Ring thickness as a scale difference. It stays 0.01 until onSizeChanged replaces it.
     */
    public float innerScaleOffset;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecryptor.DECRYPT(""));
        this.outlinePath = new Path();
        this.paint = new Paint();
        this.innerPath = new Path();
        this.matrix = new Matrix();
        this.innerScaleOffset = 0.01f;
        this.firstRipplePath = new Path();
        this.secondRipplePath = new Path();
        this.thirdRipplePath = new Path();
        this.paint.setAntiAlias(true);
        // -1 is opaque white as an ARGB int. onDraw overwrites the alpha before each ring is
        // drawn.
        this.paint.setColor(-1);
        paint.setAlpha(0);
        this.paint.setStyle(Paint.Style.FILL);

        // Three identical ripples, staggered by their start delays
        this.firstAnimator = ValueAnimator.ofInt(new int[]{0, 5900});
        Preconditions.checkNotNullExpressionValue(this.firstAnimator, StringDecryptor.DECRYPT(""));
        ValueAnimator first = this.firstAnimator;
        // At 1200 ms and 5900 units, each millisecond advances progress by about 4.9 units. If all
        // three animators start together, the delays put each ring 460 ms behind the one before.
        first.setDuration(1200L);
        first.setStartDelay(0L);
        first.setInterpolator(new LinearInterpolator());
        first.addUpdateListener(animation -> updateFirstRipple(this, animation));
        first.addListener(new RippleEndListener(this));

        this.secondAnimator = ValueAnimator.ofInt(new int[]{0, 5900});
        Preconditions.checkNotNullExpressionValue(this.secondAnimator, StringDecryptor.DECRYPT(""));
        ValueAnimator second = this.secondAnimator;
        second.setDuration(1200L);
        second.setStartDelay(460L);
        second.setInterpolator(new LinearInterpolator());
        second.addUpdateListener(animation -> updateSecondRipple(this, animation));
        second.addListener(new RippleAnimatorListener(this));

        this.thirdAnimator = ValueAnimator.ofInt(new int[]{0, 5900});
        Preconditions.checkNotNullExpressionValue(this.thirdAnimator, StringDecryptor.DECRYPT(""));
        ValueAnimator third = this.thirdAnimator;
        third.setDuration(1200L);
        third.setStartDelay(920L);
        third.setInterpolator(new LinearInterpolator());
        third.addUpdateListener(animation -> updateThirdRipple(this, animation));
        third.addListener(new RippleThirdEndListener(this));
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Path outline = this.outlinePath;
        Preconditions.checkNotNullParameter(outline, StringDecryptor.DECRYPT(""));
        // Rounded hexagon in a 609x691 design space
        outline.reset();
        outline.moveTo(324.8f, 7.7f);
        outline.lineTo(586.7f, 158.9f);
        outline.cubicTo(599.4f, 166.2f, 607.2f, 179.8f, 607.2f, 194.4f);
        outline.lineTo(607.2f, 496.5f);
        outline.cubicTo(607.2f, 511.2f, 599.4f, 524.7f, 586.7f, 532.0f);
        outline.lineTo(324.8f, 683.3f);
        outline.cubicTo(312.3f, 690.5f, 296.8f, 690.5f, 284.3f, 683.3f);
        outline.lineTo(22.3f, 532.1f);
        outline.cubicTo(9.6f, 524.8f, 1.8f, 511.2f, 1.8f, 496.6f);
        outline.lineTo(1.8f, 194.4f);
        outline.cubicTo(1.8f, 179.7f, 9.6f, 166.2f, 22.3f, 158.9f);
        outline.lineTo(284.2f, 7.7f);
        outline.cubicTo(296.8f, 0.5f, 312.2f, 0.5f, 324.8f, 7.7f);
        outline.close();
        Matrix matrix2 = new Matrix();
        // For w = 609 the scale is 0.8436 × 0.7 ≈ 0.59, so the hexagon is about 359 px wide and
        // 408 px tall.
        float scale = (((((float) w) / 609.0f) * 0.84360003f) * 0.7f);
        matrix2.setScale(scale, scale);
        // This moves the center of the scaled 609 × 691 box to the center of the view. With w =
        // 609 the x shift is 304.5 - 179.8 ≈ 124.7.
        matrix2.postTranslate((((float) w) / 2.0f) - ((609.0f * scale) / 2.0f), (((float) h) / 2.0f) - ((691.0f * scale) / 2.0f));
        outline.transform(matrix2);
        // This is rippleStep relative to half the width. If rippleStep were 3.4 and w were 680,
        // the result would be 0.01, the same as the constructor default.
        this.innerScaleOffset = rippleStep / (((float) w) / 2.0f);
    }

    /**
     * The animated value is cast to Integer, which the ofInt animators supply. Alpha comes from
     * the integer progress and ring size from the 0–1 fraction. This method writes only the second
     * ring's fields.
     */
    public static final void updateSecondRipple(RippleView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecryptor.DECRYPT(""));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue != null) {
            view.secondAlpha = view.alphaFromProgress(((Integer) animatedValue).intValue());
            view.buildRipplePath(animation.getAnimatedFraction(), view.secondRipplePath);
            // invalidate rather than postInvalidate, so this must run on the UI thread.
            view.invalidate();
            return;
        }
        throw new NullPointerException(StringDecryptor.DECRYPT(""));
    }

    /**
     * Same steps as updateSecondRipple, applied to the first ring's alpha and path.
     */
    public static final void updateFirstRipple(RippleView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecryptor.DECRYPT(""));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue != null) {
            view.firstAlpha = view.alphaFromProgress(((Integer) animatedValue).intValue());
            view.buildRipplePath(animation.getAnimatedFraction(), view.firstRipplePath);
            view.invalidate();
            return;
        }
        throw new NullPointerException(StringDecryptor.DECRYPT(""));
    }

    /**
     * Same steps as updateSecondRipple, applied to the third ring's alpha and path.
     */
    public static final void updateThirdRipple(RippleView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecryptor.DECRYPT(""));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue != null) {
            view.thirdAlpha = view.alphaFromProgress(((Integer) animatedValue).intValue());
            view.buildRipplePath(animation.getAnimatedFraction(), view.thirdRipplePath);
            view.invalidate();
            return;
        }
        throw new NullPointerException(StringDecryptor.DECRYPT(""));
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Rings are drawn first to third, so later rings paint over earlier ones where they
            // overlap. The shared paint's alpha is set just before each draw.
            int firstAlpha2 = this.firstAlpha;
            if (firstAlpha2 > 0) {
                this.paint.setAlpha(firstAlpha2);
                canvas.drawPath(this.firstRipplePath, this.paint);
            }
            int secondAlpha2 = this.secondAlpha;
            if (secondAlpha2 > 0) {
                this.paint.setAlpha(secondAlpha2);
                canvas.drawPath(this.secondRipplePath, this.paint);
            }
            int thirdAlpha2 = this.thirdAlpha;
            if (thirdAlpha2 > 0) {
                this.paint.setAlpha(thirdAlpha2);
                canvas.drawPath(this.thirdRipplePath, this.paint);
            }
        }
    }

    // Builds a thin ring: the scaled outline minus a slightly smaller copy (even-odd fill)
    public final void buildRipplePath(float fraction, Path path) {
        // The scale grows linearly from about 0.934 at fraction 0 through 1.401 at 0.5 to 1.869 at
        // 1. The scaling is centered on the view center. An empty outline, before any size change,
        // yields an empty ring.
        float scale = (0.9342859f * fraction) + 0.9342859f;
        this.matrix.setScale(scale, scale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        // Transforming into a destination path replaces its contents, so the ring from the
        // previous frame is discarded.
        this.outlinePath.transform(this.matrix, path);
        this.matrix.setScale(scale - this.innerScaleOffset, scale - this.innerScaleOffset, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        // innerPath is a scratch path reused by all three rings. Its contents are copied into the
        // ring by addPath before the next ring reuses it.
        this.outlinePath.transform(this.matrix, this.innerPath);
        // Under even-odd filling, the area covered by both the outer and inner copies counts twice
        // and stays empty. Only the band between them is painted.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addPath(this.innerPath);
    }

    // Alpha rises to 89 over the first 2400 units, then fades out over the remaining 3500
    public final int alphaFromProgress(int i) {
        // For example, 1200 gives 44 and 2400 gives the peak of 89. Integer casting truncates the
        // result.
        if (i <= 2400) {
            return (int) ((((float) i) / 2400.0f) * ((float) 89));
        }
        // For example, 4150 gives 89 × 0.5 → 44 and 5900 gives 0, so the ring is invisible at both
        // ends of the animation.
        return (int) (((float) 89) * (1.0f - ((((float) i) - 2400.0f) / 3500.0f)));
    }
}
