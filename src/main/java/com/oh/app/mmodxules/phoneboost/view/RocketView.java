/*
 * Draws a rocket bitmap sitting on a translucent, wave-shaped column whose top edge rises as
 * `progress` grows, with a flame bitmap scaled just below the rocket. Everything is shifted
 * vertically by `offsetY`. The static listener methods copy a `ValueAnimator`'s current value into
 * the view's fields and post an invalidate, and `onDraw` reads those same fields to build the
 * frame. If an `AnimatorSet` has been stored in `animatorSet`, it is cancelled when the view
 * leaves the window.
 */
package com.oh.app.mmodxules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.BitmapUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.UiHelpers;
import com.oh.app.R;

public final class RocketView extends View {

    public final Paint fillPaint;
    public final Paint whitePaint;
    public final Path wavePath;
    public Bitmap rocketBitmap;
    public Bitmap fireBitmap;

    public AnimatorSet animatorSet;

    public float progress;
    public float offsetY;
    public float scaleX;
    public float fireScaleX;
    public float fireScaleY;

    public RocketView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // The column colour comes from a resource, while `whitePaint` is used for both bitmaps.
        paint.setColor(UiHelpers.SpanUtils.getColor(R.color.white_45_transparent));
        fillPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        whitePaint = paint;

        wavePath = new Path();

        Bitmap rocket = BitmapFactory.decodeResource(getResources(), R.drawable.png_phone_boost_rocket);
        // Both bitmaps are decoded once per view, and a failed decode stops construction here
        // instead of failing later in `onDraw`.
        Preconditions.checkNotNull(rocket);
        rocketBitmap = rocket;

        Bitmap bitmap = BitmapUtils.decodeSvg(context, R.drawable.svg_phone_boost_rocket_fire);
        Preconditions.checkNotNull(bitmap);
        fireBitmap = bitmap;

        // These starting values equal what `updateFireScale` produces at animated value 0, and a
        // `scaleX` of 1 draws the column at full width.
        scaleX = 1f;
        fireScaleX = 0.767f;
        fireScaleY = 0.966f;
    }

    // Animator update listeners.
    public static final void onOffsetYUpdate(RocketView view, ValueAnimator animator) {
        view.offsetY = (Float) animator.getAnimatedValue();
        view.postInvalidate();
    }

    public static final void updateOffsetY(RocketView view, ValueAnimator animator) {
        view.offsetY = (Float) animator.getAnimatedValue();
        view.postInvalidate();
    }

    public static final void updateFireScale(RocketView view, ValueAnimator animator) {
        // This maps animated value v onto the flame's size: at v=0 the scale is (0.767, 0.966),
        // and at v=1 it is (0.958, 0.773), so the flame widens as it shortens.
        view.fireScaleX = (Float) animator.getAnimatedValue() * 0.191F + 0.767F;
        view.fireScaleY = 0.966F - (Float) animator.getAnimatedValue() * 0.193F;
        view.postInvalidate();
    }

    public static final void applyOffsetY(RocketView view, ValueAnimator animator) {
        view.offsetY = (Float) animator.getAnimatedValue();
        view.postInvalidate();
    }

    public static final void setOffsetYFromAnimator(RocketView view, ValueAnimator animator) {
        view.offsetY = (Float) animator.getAnimatedValue();
        view.postInvalidate();
    }

    public static final void animateOffsetY(RocketView view, ValueAnimator animator) {
        view.offsetY = (Float) animator.getAnimatedValue();
        view.postInvalidate();
    }

    public static final void updateLaunchProgress(RocketView view, ValueAnimator animator) {
        view.progress = (Float) animator.getAnimatedValue();
        float one = 1;
        // The column narrows as the launch advances: for v=0.25, progress is 0.25 and the path is
        // drawn at 0.75 of its width.
        view.scaleX = one - (Float) animator.getAnimatedValue();
        view.postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null is checked because nothing in this class assigns the set.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This translation is applied before anything is drawn, so the rocket, the flame and the
        // column all move together.
        canvas.translate(0, offsetY);

        final float maxWaterLevel = getHeight() - UiHelpers.SpanUtils.dpToPx(350);
        final float minWaterLevel = getHeight() - UiHelpers.SpanUtils.dpToPx(130);

        // For a height of 1000 px at density 1, the bounds are 650 and 870, so progress 0 puts the
        // top at y=650 and progress 0.5 puts it at 650−435=215.
        final float waterLevel = maxWaterLevel - minWaterLevel * progress;
        final float bottomY = getHeight();
        final float waveCenterX = getWidth() / 2f;

        Path path = wavePath;
        path.reset();
        // The path starts at the bottom-left corner, curves up to a point 5dp left of centre at
        // the water level, runs flat for 10dp, curves back down to the bottom-right corner, and
        // then closes.
        path.moveTo(0, bottomY);

        path.cubicTo(waveCenterX - UiHelpers.SpanUtils.dpToPx(10),
                getHeight() - UiHelpers.SpanUtils.dpToPx(30),
                waveCenterX - UiHelpers.SpanUtils.dpToPx(5),
                bottomY - UiHelpers.SpanUtils.dpToPx(250),
                waveCenterX - UiHelpers.SpanUtils.dpToPx(5),
                waterLevel);

        path.lineTo(UiHelpers.SpanUtils.dpToPx(5) + (float) (getWidth() / 2), waterLevel);

        path.cubicTo(UiHelpers.SpanUtils.dpToPx(5) + waveCenterX,
                bottomY - UiHelpers.SpanUtils.dpToPx(250),
                UiHelpers.SpanUtils.dpToPx(10) + waveCenterX,
                bottomY - UiHelpers.SpanUtils.dpToPx(30),
                getWidth(),
                bottomY);

        path.close();

        // The rocket is centred horizontally, with its bottom edge resting on the column's top.
        canvas.drawBitmap(rocketBitmap, waveCenterX - rocketBitmap.getWidth() / 2, waterLevel - rocketBitmap.getHeight(), whitePaint);

        canvas.save();
        // The flame is scaled about its own top-centre point, so its anchor stays fixed under the
        // rocket while its size animates; `save` and `restore` keep this scale from reaching the
        // path.
        canvas.scale(fireScaleX, fireScaleY, waveCenterX, waterLevel - UiHelpers.SpanUtils.dpToPx(5));
        canvas.drawBitmap(fireBitmap, waveCenterX - fireBitmap.getWidth() / 2, waterLevel - UiHelpers.SpanUtils.dpToPx(5), whitePaint);
        canvas.restore();

        // This horizontal scale is centred on the middle of the view and comes after both bitmaps,
        // so only the column narrows.
        canvas.scale(scaleX, 1f, waveCenterX, 0);
        canvas.drawPath(path, fillPaint);
    }
}
