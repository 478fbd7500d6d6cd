/*
 * Draws a pill-shaped progress bar with two modes chosen by progress. A negative value, stored as
 * -1, shows a background bitmap scrolling endlessly inside a rounded mask. A value from 0 to 100
 * draws a white rounded fill over a colored track. onSizeChanged builds the track rectangle,
 * corner radius and mask bitmap that onDraw reads, so drawing relies on a size having been
 * assigned first. setProgress clamps the value, starts or cancels the shared scrolling animator
 * that writes waveOffset, and either sets the fill width at once or animates it, notifying the
 * caller when that animation ends.
 */
package com.oh.app.mmodxules.spaceclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.BitmapUtils;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.NullValue;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.Strings;
import com.oh.app.R;

public final class ProgressView extends View {

    public final Paint fillPaint;
    public final Paint trackPaint;
    public final RectF trackRect;
    public final RectF progressRect;
    public float cornerRadius;
    public final PorterDuffXfermode xfermode;
    public Bitmap maskBitmap;
    public float waveOffset;
    /**
     * -1 means indeterminate, otherwise 0 to 100; it starts at -1, yet the scrolling animator runs
     * only once setProgress(-1, ...) starts it.
     */
    public int progress;
    public ValueAnimator animator;
    public final Bitmap backgroundBitmap;


    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkParameterNotNull(context, Strings.decrypt(""));
        Context viewContext = getContext();
        Preconditions.checkNotNull(viewContext, Strings.decrypt(""));
        Bitmap background = BitmapUtils.loadBitmap(viewContext, R.drawable.space_scan_progress_bg);
        Preconditions.checkNotNull(background);
        backgroundBitmap = background;
        fillPaint = new Paint();
        trackPaint = new Paint();
        trackRect = new RectF();
        progressRect = new RectF();
        // DST_IN keeps layer pixels only where the mask is opaque, clipping the scrolling bitmap
        // to the rounded shape.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        progress = -1;

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(Color.parseColor(Strings.decrypt("")));

        // Scrolls the background bitmap horizontally while progress is indeterminate
        ValueAnimator anim = ValueAnimator.ofFloat(0F, (float) backgroundBitmap.getWidth());
        Preconditions.checkNotNull(anim, Strings.decrypt(""));
        animator = anim;
        // One full scroll across the bitmap width takes 3 seconds and repeats until cancelled.
        anim.setDuration(3000L);
        ValueAnimator valueAnimator = animator;
        if (valueAnimator == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator valueAnimator2 = animator;
        if (valueAnimator2 == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        valueAnimator2.addUpdateListener(animation -> {
            ProgressView.this.waveOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // Half the height makes the ends fully round; for a 40 px tall view the radius is 20.
        cornerRadius = height / 2F;

        trackRect.set(0F, 0F, width, height);
        // Rebuilt on every size change so the mask always matches the view; fillPaint has no
        // xfermode here, so the mask is an opaque rounded shape.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNull(mask, Strings.decrypt(""));
        maskBitmap = mask;
        Bitmap bitmap = maskBitmap;
        if (bitmap == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, fillPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (progress < 0) {
            // Indeterminate: draw the scrolling background clipped to the rounded mask
            int saved = canvas.saveLayer(0F, 0F, getWidth(), getHeight(), fillPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(backgroundBitmap, waveOffset, 0F, null);
            // A second copy one bitmap width to the left fills the gap; with width 200 and offset
            // 50 the copies span -150 to 250, so the seam wraps without a jump.
            canvas.drawBitmap(backgroundBitmap, waveOffset - (float) backgroundBitmap.getWidth(), 0F, null);
            fillPaint.setXfermode(xfermode);
            Bitmap bitmap = maskBitmap;
            if (bitmap == null) {
                Preconditions.fail(Strings.decrypt(""));
                throw null;
            }
            canvas.drawBitmap(bitmap, 0F, 0F, fillPaint);
            // Reset because fillPaint also draws the determinate bar and the mask.
            fillPaint.setXfermode(null);
            canvas.restoreToCount(saved);
            return;
        }
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, fillPaint);
    }

    public final void setProgress(int progress, boolean animate, Function0<NullValue> listener) {
        int newProgress;
        if (progress < 0) {
            newProgress = -1;
        } else {
            newProgress = progress > 100 ? 100 : progress;
        }
        this.progress = newProgress;
        if (progress == -1) {
            ValueAnimator valueAnimator = animator;
            if (valueAnimator == null) {
                Preconditions.fail(Strings.decrypt(""));
                throw null;
            }
            valueAnimator.start();
        } else {
            ValueAnimator valueAnimator2 = animator;
            if (valueAnimator2 == null) {
                Preconditions.fail(Strings.decrypt(""));
                throw null;
            }
            valueAnimator2.cancel();
        }
        if (animate) {
            if (progress >= 0) {
                // Always grows from 0 to the target width over 500 ms; with a 300 px view and
                // progress 40 it ends at 120.
                ValueAnimator anim = ValueAnimator.ofFloat(0F, getWidth() * progress / 100F);
                anim.addUpdateListener(animation -> {
                    progressRect.set(0.0f, 0.0f, (float) animation.getAnimatedValue(), getHeight());
                    invalidate();
                });
                anim.setDuration(500L);
                anim.start();
                // Only the animated path reports completion; the immediate path below never calls
                // the listener.
                anim.addListener(new AnimationEndListener(listener));
                return;
            }
            return;
        }
        progressRect.set(0F, 0F, getWidth() * progress / 100F, getHeight());
        invalidate();
    }
}
