/*
 * Draws an open arc track and a second, narrower arc over it whose sweep follows the angle field,
 * moving that sweep at a constant rate with a ValueAnimator. animateTo builds an animator from
 * currentAngle to the target. Each frame goes through updateAngle, which stores the value, redraws
 * and notifies the optional listener, and onDraw paints both arcs from the same bounds. The
 * animating flag, set by the animator's start and end callbacks, lets a non-forced animateTo be
 * dropped while a move runs.
 */
package com.oh.app.mmodxules.wifisecurity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * It is a view that shows the arc and can animate smoothly
 */
public final class ArcView extends View {

    public final Paint trackPaint;
    public final Paint progressPaint;
    /**
     * Sweep of the progress arc in degrees as drawn now; only updateAngle assigns it.
     */
    public float angle;

    /**
     * Angle the next animation starts from; it takes the target when an animation ends, or the
     * drawn angle when a forced move cancels one.
     */
    public float currentAngle;

    public AtomicBoolean animating;
    // the meaning of 1 is that 1 degree takes 1 milliseconds
    public float animationSpeed;

    public Function1<? super Float, Unit> angleProgressListener;

    public ValueAnimator runningAnimator;


    public ArcView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Paint paint1 = new Paint(1);
        paint1.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        paint1.setStrokeWidth(DrawableUtils.dpToPx(18.0f));
        paint1.setStyle(Paint.Style.STROKE);
        this.trackPaint = paint1;
        Paint paint2 = new Paint(1);
        paint2.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        paint2.setStrokeWidth(DrawableUtils.dpToPx(14.0f));
        paint2.setStyle(Paint.Style.STROKE);
        this.progressPaint = paint2;
        this.animating = new AtomicBoolean(false);
        // At 0.3 degrees per millisecond a move from 0 to 270 degrees lasts 270 / 0.3 = 900 ms.
        this.animationSpeed = 0.3f;
    }

    public final void setAngleProgressListener(Function1<? super Float, Unit> function1) {
        Preconditions.checkParameterIsNotNull(function1, StringDecryptor.decrypt(""));
        this.angleProgressListener = function1;
    }

    public final void setProgressColor(int color) {
        this.progressPaint.setColor(color);
    }

    /**
     * Without force the call is ignored while an animation runs; with force the running one is
     * replaced. No animator starts when the target equals currentAngle.
     */
    public final void animateTo(final float targetAngle, boolean force) {
        if (force || !this.animating.get()) {
            // A forced move stops the running one and starts from the angle shown
            if (this.runningAnimator != null) {
                this.runningAnimator.cancel();
                // This must come after cancel, because cancelling a running animator fires
                // onAnimationEnd, which sets currentAngle to the abandoned target. Example: moving
                // 0 to 200, cancelled at 120, a forced move to 60 starts at 120 and lasts 60 / 0.3
                // = 200 ms.
                this.currentAngle = this.angle;
            }
            if (targetAngle != this.currentAngle) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{this.currentAngle, targetAngle});
                valueAnimator.setDuration((long) (Math.abs(targetAngle - this.currentAngle) / this.animationSpeed));
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        currentAngle = targetAngle;
                        animating.set(false);
                    }

                    @Override
                    public void onAnimationStart(final Animator animation) {
                        animating.set(true);
                    }
                });
                valueAnimator.addUpdateListener(updatedAnimator -> updateAngle(this, updatedAnimator));
                this.runningAnimator = valueAnimator;
                valueAnimator.start();
            }
        }
    }

    /**
     * Each frame copies the animated float into angle, schedules a redraw and passes the new angle
     * to the listener if one is set; a null animated value ends in a NullPointerException.
     */
    public static final void updateAngle(final ArcView arcView, final ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(arcView, StringDecryptor.decrypt(""));
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            arcView.angle = (Float) animatedValue;
            arcView.invalidate();
            Function1 function1 = arcView.angleProgressListener;
            if (function1 != null) {
                function1.invoke(arcView.angle);
            }
            return;
        }
        throw new NullPointerException(StringDecryptor.decrypt(""));
    }

    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecryptor.decrypt(""));
        super.onDraw(canvas);
        // Both arcs share one oval, inset 24 dp at left, top and right and ending 60 px above the
        // bottom, and start at 134 degrees clockwise from the 3 o'clock direction; the track
        // always sweeps 270 degrees.
        canvas.drawArc(DrawableUtils.dpToPx(24.0f), DrawableUtils.dpToPx(24.0f), (float) getWidth() - DrawableUtils.dpToPx(24.0f), (float) getHeight() - 60.0f, 134.0f, 270.0f, false, this.trackPaint);
        // Drawn second with a 14 dp stroke, the progress arc lies inside the 18 dp track stroke.
        canvas.drawArc(DrawableUtils.dpToPx(24.0f), DrawableUtils.dpToPx(24.0f), (float) getWidth() - DrawableUtils.dpToPx(24.0f), (float) getHeight() - 60.0f, 134.0f, this.angle, false, this.progressPaint);
    }
}
