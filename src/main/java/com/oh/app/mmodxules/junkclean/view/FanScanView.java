/*
 * Draws a rotating fan bitmap clipped to a fan-shaped outline, with an optional cover bitmap drawn
 * through a scaled copy of that outline. onSizeChanged fits fanPath into the view, inset 55 dp per
 * side, and stores the result in scaledFanPath, which onDraw uses as its clip on every frame. The
 * static update methods are animator callbacks: they write rotation, coverScale and the alpha of
 * the two paints, then request a redraw, and onDraw reads that shared state. When an AnimatorSet
 * is set, it is cancelled on detach so it stops driving a view that is off screen.
 */
package com.oh.app.mmodxules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.ArrayUtils.SpanUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

public final class FanScanView extends View {
    public AnimatorSet animatorSet;

    public final Path clipPath = new Path();

    public Bitmap coverBitmap;

    /**
     * Scale factor applied about the view centre to the clip outline before the cover is drawn; it
     * is read only while coverVisible is true.
     */
    public float coverScale;

    public boolean coverVisible;

    public final Path fanPath = new Path();

    public Bitmap fanBitmap;

    public Paint bitmapPaint = new Paint(1);

    public Paint coverPaint = new Paint(1);

    public final Matrix rotateMatrix = new Matrix();

    public final Matrix scaleMatrix = new Matrix();

    public final Path scaledFanPath = new Path();

    /**
     * In degrees; updateRotation sweeps it from 0 to 720, which is two full turns per animator
     * run.
     */
    public float rotation;

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecryptor.decrypt(""));
        super.onDraw(canvas);
        // The clip is rebuilt from scaledFanPath on every frame because the cover step transforms
        // clipPath in place. Without the reset, the scaling would compound from one frame to the
        // next.
        this.clipPath.reset();
        this.clipPath.addPath(this.scaledFanPath);
        canvas.clipPath(this.clipPath);
        // Rotates about the view centre with a fixed 1.5 degree offset. The cover is drawn with
        // this same matrix, so fan and cover turn together.
        this.rotateMatrix.setRotate(this.rotation - 1.5f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        canvas.drawBitmap(this.fanBitmap, this.rotateMatrix, this.bitmapPaint);
        if (this.coverVisible) {
            this.scaleMatrix.setScale(this.coverScale, this.coverScale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            // Because clipPath intersects with the existing clip, the cover appears only where the
            // scaled outline overlaps the fan outline. For example, coverScale 0.5 limits the
            // cover to a half-size outline at the centre.
            this.clipPath.transform(this.scaleMatrix);
            canvas.clipPath(this.clipPath);
            canvas.drawBitmap(this.coverBitmap, this.rotateMatrix, this.coverPaint);
        }
    }

    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        RectF rectF = new RectF();
        this.fanPath.computeBounds(rectF, true);
        Matrix matrix = new Matrix();
        // Maps fanPath's bounds onto the view minus a 55 dp margin on each side, keeping the
        // aspect ratio and centring the shape. For example, a 400 px square view at density 2 has
        // a 110 px margin, which leaves a 180 px square target.
        matrix.setRectToRect(rectF, new RectF((float) SpanUtils.dp(55), (float) SpanUtils.dp(55), (float) (i - SpanUtils.dp(55)), (float) (i2 - SpanUtils.dp(55))), Matrix.ScaleToFit.CENTER);
        // The result goes into scaledFanPath and fanPath is left as it was, so repeated size
        // changes do not compound.
        this.fanPath.transform(matrix, this.scaledFanPath);
    }

    public FanScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // Both bitmaps are decoded once and checked for null, because onDraw draws them without
        // any check.
        Bitmap fanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan);
        Preconditions.checkNotNull(fanBitmap);
        this.fanBitmap = fanBitmap;
        Bitmap coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan_cover);
        Preconditions.checkNotNull(coverBitmap);
        this.coverBitmap = coverBitmap;
        // fanPath is passed to SpanUtils.register; onSizeChanged later fits whatever outline
        // fanPath holds, so its content at first layout decides the clip.
        SpanUtils.register(StringDecryptor.decrypt(""), this.fanPath);
    }

    /**
     * Entrance callback: the fraction from 0 to 1 drives both scale axes and the fan alpha up to
     * 204 of 255. At fraction 0.5, the scale is 0.5 and the alpha is 102.
     */
    public static final void updateScaleAndAlpha(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(fanScanView, StringDecryptor.decrypt(""));
        fanScanView.setScaleX(valueAnimator.getAnimatedFraction());
        fanScanView.setScaleY(valueAnimator.getAnimatedFraction());
        fanScanView.bitmapPaint.setAlpha((int) (valueAnimator.getAnimatedFraction() * ((float) 204)));
    }

    /**
     * Same mapping as updateScaleAndAlpha, but it uses the animated value rather than the
     * fraction, so the value range set on the animator controls the pulse. Each value must be a
     * non-null Float; a value of 0.9 gives scale 0.9 and alpha 183.
     */
    public static final void applyScalePulse(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(fanScanView, StringDecryptor.decrypt(""));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            fanScanView.setScaleX(((Float) animatedValue).floatValue());
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                fanScanView.setScaleY(((Float) animatedValue2).floatValue());
                Paint paint = fanScanView.bitmapPaint;
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                if (animatedValue3 != null) {
                    paint.setAlpha((int) (((float) 204) * ((Float) animatedValue3).floatValue()));
                    fanScanView.postInvalidate();
                    return;
                }
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        throw new NullPointerException(StringDecryptor.decrypt(""));
    }

    public static final void updateCoverAlpha(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(fanScanView, StringDecryptor.decrypt(""));
        // Fades the cover from transparent to opaque; the cast truncates, so fraction 0.5 gives
        // 127.
        fanScanView.coverPaint.setAlpha((int) (valueAnimator.getAnimatedFraction() * ((float) 255)));
        fanScanView.postInvalidate();
    }

    public static final void updateCoverScale(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(fanScanView, StringDecryptor.decrypt(""));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            // The animated value must be a Float; onDraw uses it to scale the cover's clip
            // outline.
            fanScanView.coverScale = ((Float) animatedValue).floatValue();
            fanScanView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecryptor.decrypt(""));
    }

    public static final void updateRotation(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(fanScanView, StringDecryptor.decrypt(""));
        // Fraction 0.25 gives 180 degrees and fraction 1 gives 720.
        fanScanView.rotation = ((float) 720) * valueAnimator.getAnimatedFraction();
        fanScanView.postInvalidate();
    }
}
