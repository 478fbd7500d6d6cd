/*
 * Draws an endless circular spinner: a faint full ring with a brighter arc that travels around it.
 * When the view gets a size, onSizeChanged fits the arc bounds and starts two one-second animators
 * together, one for the start angle and one for the sweep. Their listeners write the shared
 * startAngle and sweepAngle fields, and onDraw reads them on each redraw. The animator set is
 * replaced on every size change and cancelled when the view leaves the window.
 */
package com.oh.app.hymain.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.UiUtils;
import com.oh.app.R;

public final class UpdateProgressBar extends View {
    public final Paint backgroundPaint;
    public final Paint progressPaint;

    /**
     * Written by the animator listeners and read by onDraw; both begin at zero, so no arc shows
     * before the first animation frame.
     */
    public float startAngle;
    public float sweepAngle;

    public final RectF arcBounds;

    /**
     * Null until the first size change; kept so a later resize or a detach can cancel the running
     * animators.
     */
    public AnimatorSet animatorSet;

    {
        // The track and the moving arc use separate colour resources but the same 1 dp stroke
        // width.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.primary_green_16_transparent));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(UiUtils.INSTANCE.dpToPx(1f));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(getResources().getColor(R.color.primary_green));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(UiUtils.INSTANCE.dpToPx(1f));

        arcBounds = new RectF();
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Inset from the edges so the stroke, which is centred on these bounds, is not clipped by
        // the view.
        arcBounds.set(1f, 1f, getWidth() - UiUtils.INSTANCE.dpToPxInt(1), getHeight() - UiUtils.INSTANCE.dpToPxInt(1));

        // The arc grows to half a circle and shrinks back while it rotates once per second
        ValueAnimator sweepAngleAnimator = ValueAnimator.ofFloat(0f, 180f, 0f);
        sweepAngleAnimator.setDuration(1000);
        sweepAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAngleAnimator.addUpdateListener(animation -> onSweepAngleUpdate(this, animation));

        // The start angle makes one full turn from -90, which is twelve o'clock on a Canvas. At
        // the 500 ms midpoint of the default easing the start is 90 and the sweep is 180, a half
        // circle from six o'clock round to twelve.
        ValueAnimator startAngleAnimator = ValueAnimator.ofFloat(-90f, 270f);
        startAngleAnimator.setDuration(1000);
        startAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        startAngleAnimator.addUpdateListener(animation -> onStartAngleUpdate(this, animation));

        // onSizeChanged can run more than once; cancelling first stops the old animators from also
        // writing the angle fields.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(sweepAngleAnimator, startAngleAnimator);
        animatorSet.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animators repeat forever, so they are stopped here once the view leaves the window.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public static final void onStartAngleUpdate(UpdateProgressBar updateProgressBar, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(updateProgressBar, StringDecryptor.decrypt(""));

        Object updatedStartAngleValue = animation.getAnimatedValue();
        // The value is unboxed into a float field, so a null value is turned into an exception
        // here.
        if (updatedStartAngleValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            updateProgressBar.startAngle = (Float) updatedStartAngleValue;
            // Only this listener asks for a redraw; both animators tick on the same frames, so
            // that redraw also shows the sweep set by the other listener.
            updateProgressBar.postInvalidate();
        }
    }

    public static final void onSweepAngleUpdate(UpdateProgressBar progressBar, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(progressBar, StringDecryptor.decrypt(""));

        Object updatedSweepAngleValue = animation.getAnimatedValue();
        if (updatedSweepAngleValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            progressBar.sweepAngle = (Float) updatedSweepAngleValue;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecryptor.decrypt(""));
        super.onDraw(canvas);

        // The full ring is drawn first so the moving arc, which shares the same bounds, is painted
        // on top of it.
        canvas.drawArc(arcBounds, 0f, 360f, false, backgroundPaint);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
    }
}
