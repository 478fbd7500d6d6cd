/*
 * Draws two nested copies of the shape in basePath, each stroked into its own offscreen layer and
 * then masked by a bitmap drawn with DST_IN, so only the parts under the bitmap's opaque pixels
 * stay visible. onSizeChanged fits basePath into two inset rectangles to build ringPathLight and
 * ringPathDim. onDraw spins the mask in opposite directions for the two shapes and, when
 * clipToCircle is set, clips everything to a centered circle. The static update methods are
 * animator callbacks that write rotationAngle, circleRadius or the view's alpha and request a
 * redraw. Any AnimatorSet held in animator is cancelled when the view is detached.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.ArrayUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

/**
 * Two hexagon borders, each masked by a rotating bitmap.
 */
public final class TwoHexagonBorderView extends View {

    /**
     * The two stroke paints share the 4.15 dp width and differ only in color; each one both
     * strokes a shape and serves as the layer paint in onDraw.
     */
    public final Paint ringPaintLight;
    public final Paint ringPaintDim;
    /**
     * When true, onDraw clips both shapes to a circle of circleRadius around the view center;
     * circleRadius starts at toPixels(180) and updateRadius changes it.
     */
    public boolean clipToCircle;

    public float circleRadius;
    public final Path basePath;
    public final Path clipPath;
    public final Path ringPathLight;
    public final Path ringPathDim;
    public final Paint maskPaint;
    public final Bitmap maskBitmap;
    public AnimatorSet animator;
    public float rotationAngle;

    public TwoHexagonBorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.STROKE);
        lightPaint.setColor(ArrayUtils.spanUtils.getColor(R.color.white_60_transparent));
        lightPaint.setStrokeWidth(ArrayUtils.spanUtils.dp(4.15f));
        ringPaintLight = lightPaint;

        final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint.setStyle(Paint.Style.STROKE);
        dimPaint.setColor(ArrayUtils.spanUtils.getColor(R.color.white_40_transparent));
        dimPaint.setStrokeWidth(ArrayUtils.spanUtils.dp(4.15f));
        ringPaintDim = dimPaint;

        final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Drawing the mask bitmap with DST_IN keeps layer pixels only where the bitmap is opaque
        // and scales their alpha by the bitmap's alpha, adding none of the bitmap's own color.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = maskPaint;
        basePath = new Path();
        clipPath = new Path();
        ringPathLight = new Path();
        ringPathDim = new Path();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);
        maskBitmap = bitmap;
        circleRadius = ArrayUtils.spanUtils.toPixels(180);
        ArrayUtils.spanUtils.debugPath(StringDecryptor.decrypt(""), basePath);
    }

    // Animator update callbacks.
    public static final void updateAlpha(TwoHexagonBorderView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        // The animated value must be a Float or the cast throws; no postInvalidate is needed
        // because setAlpha already invalidates the view.
        view.setAlpha((Float) animatedValue);
    }

    public static final void updateRadius(TwoHexagonBorderView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        view.circleRadius = (Float) animatedValue;
        // Alpha fades against the animator's progress: fraction 0 gives alpha 1, fraction 0.25
        // gives 0.75, and the end leaves the view fully transparent.
        view.setAlpha(1 - valueAnimator.getAnimatedFraction());
        view.postInvalidate();
    }

    public static final void updateRotation(TwoHexagonBorderView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        // Fraction times 1440 gives four full turns over one run, so fraction 0.5 gives 720
        // degrees; onDraw uses the negated angle for the second shape, so the two masks
        // counter-rotate.
        view.rotationAngle = valueAnimator.getAnimatedFraction() * 1440;
        view.postInvalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        final RectF pathBounds = new RectF();
        basePath.computeBounds(pathBounds, true);
        // Each rectangle is the view inset by a fixed margin on every side, so for w = h = 300 and
        // margin d it is (d, d, 300 - d, 300 - d).
        final RectF rectLight = new RectF(
                ArrayUtils.spanUtils.dp(10.43f),
                ArrayUtils.spanUtils.dp(10.43f),
                w - ArrayUtils.spanUtils.dp(10.43f),
                h - ArrayUtils.spanUtils.dp(10.43f)
        );
        final RectF rectDim = new RectF(
                ArrayUtils.spanUtils.dp(42.9f),
                ArrayUtils.spanUtils.dp(42.9f),
                w - ArrayUtils.spanUtils.dp(42.9f),
                h - ArrayUtils.spanUtils.dp(42.9f)
        );
        final Matrix matrix = new Matrix();
        // CENTER scales uniformly by the smaller ratio and centers the result, so a non-square
        // view keeps the shape undistorted; basePath itself is not changed, so every size change
        // starts from the same source shape.
        matrix.setRectToRect(pathBounds, rectLight, Matrix.ScaleToFit.CENTER);
        basePath.transform(matrix, ringPathLight);
        matrix.setRectToRect(pathBounds, rectDim, Matrix.ScaleToFit.CENTER);
        basePath.transform(matrix, ringPathDim);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecryptor.decrypt(""));
        if (clipToCircle) {
            clipPath.reset();
            // The path is reset on every frame so a changed circleRadius replaces the old circle;
            // the clip is not wrapped in save, so it stays in force for both layers.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, Path.Direction.CCW);
            canvas.clipPath(clipPath);
        }

        // The layer confines the DST_IN mask to this one shape, and the layer paint's alpha is
        // applied again when restoreToCount composites the layer onto the canvas.
        final int count1 = canvas.saveLayer(0, 0, getWidth(), getHeight(), ringPaintDim, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(ringPathLight, ringPaintDim);
        canvas.save();
        // Scaling and rotating about the view center, with the bitmap drawn centered there, spins
        // the mask in place at 1.5 times its size; the inner save and restore keep this transform
        // off the later layer.
        canvas.scale(1.5f, 1.5f, getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(rotationAngle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(maskBitmap, (getWidth() - maskBitmap.getWidth()) / 2f, (getHeight() - maskBitmap.getHeight()) / 2f, maskPaint);
        canvas.restore();
        canvas.restoreToCount(count1);

        final int count2 = canvas.saveLayer(0, 0, getWidth(), getHeight(), ringPaintLight, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(ringPathDim, ringPaintLight);
        canvas.save();
        canvas.scale(1.5f, 1.5f, getWidth() / 2f, getHeight() / 2f);
        // The negated angle turns this mask the opposite way from the first one.
        canvas.rotate(-rotationAngle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(maskBitmap, (getWidth() - maskBitmap.getWidth()) / 2f, (getHeight() - maskBitmap.getHeight()) / 2f, maskPaint);
        canvas.restore();
        canvas.restoreToCount(count2);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the held animator stops its callbacks from changing and redrawing this view
        // after it leaves the window.
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

}
