/*
 * Shows a looping loading indicator: a hexagonal ring with two gradient wedges spinning inside it.
 * onSizeChanged builds three bitmaps at the view's size: the ring in shapeColor, an alpha-only
 * mask of the same ring, and two opposite gradient wedges. onDraw draws the ring, then in an
 * offscreen layer draws the mask and the rotated wedges with SRC_IN, so the wedges show only
 * inside the ring. The animator posted from the constructor sets rotationAngle on each frame and
 * invalidates the view. Until the first onSizeChanged the bitmaps are null, and onDraw throws.
 */
package com.oh.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFog;
import com.oh.app.common.R;

import java.util.LinkedHashMap;

public final class LoadingView extends View {

    /**
     * Loops from 0 to 1 every 1200 ms without end. It is started by the posted startSpin and
     * cancelled in onDetachedFromWindow.
     */
    public final ValueAnimator spinAnimator;
    public final Paint maskPaint;
    /**
     * This mode is set on maskPaint only while the wedges are drawn.
     */
    public final PorterDuffXfermode xfermode;
    /**
     * Defaults come from parsed strings and are replaced by layout attributes when present. They
     * are read only when onSizeChanged builds the bitmaps, so a later change shows only after the
     * next size change.
     */
    public int shapeColor;
    public int arcStartColor;
    public int arcEndColor;
    public Bitmap shapeBitmap;
    public Bitmap shapeMask;
    public Bitmap arcBitmap;
    /**
     * The angle in degrees, kept from 0 up to 360.
     */
    public float rotationAngle;

    public LoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        StringDecryptor.checkNotNullParameter(context, StringFog.decrypt(""));
        StringDecryptor.checkNotNullParameter(context, StringFog.decrypt(""));
        new LinkedHashMap<>();
        this.shapeColor = Color.parseColor(StringFog.decrypt(""));
        this.arcStartColor = Color.parseColor(StringFog.decrypt(""));
        this.arcEndColor = Color.parseColor(StringFog.decrypt(""));
        this.maskPaint = new Paint();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // Each attribute overrides its default only when the layout supplies it.
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingView);
            this.shapeColor = attributes.getColor(R.styleable.LoadingView_shape_color, this.shapeColor);
            this.arcStartColor = attributes.getColor(R.styleable.LoadingView_arc_start_color, this.arcStartColor);
            this.arcEndColor = attributes.getColor(R.styleable.LoadingView_arc_end_color, this.arcEndColor);
            attributes.recycle();
        }
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setStyle(Paint.Style.FILL);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        StringDecryptor.checkNotNullExpressionValue(animator, StringFog.decrypt(""));
        this.spinAnimator = animator;
        animator.setDuration(1200L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> updateRotation(this, animation));
        // Posting defers the start until the view's message queue runs it, after construction has
        // finished.
        post(() -> startSpin(this));
    }

    /**
     * Maps the animated value to degrees: 0.25 gives 90. The value 1.0 gives 360, which looks the
     * same as 0, so the loop has no visible jump.
     */
    public static final void updateRotation(LoadingView loadingView, ValueAnimator valueAnimator) {
        StringDecryptor.checkNotNullParameter(loadingView, StringFog.decrypt(""));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            loadingView.rotationAngle = ((Float) animatedValue).floatValue() * 360.0f;
            loadingView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringFog.decrypt(""));
    }

    public static final void startSpin(LoadingView loadingView) {
        StringDecryptor.checkNotNullParameter(loadingView, StringFog.decrypt(""));
        loadingView.spinAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the endless animator so it stops invalidating the view once the view is
        // detached.
        this.spinAnimator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        Bitmap bitmap = this.shapeBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
            // The offscreen layer uses flag 31, which is Canvas.ALL_SAVE_FLAG. SRC_IN then blends
            // against the mask alone and not against the ring already drawn underneath.
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.maskPaint, 31);
            Bitmap bitmap2 = this.shapeMask;
            if (bitmap2 != null) {
                // The mask is drawn before the rotation, so it stays fixed. Its opaque pixels are
                // the destination that SRC_IN keeps the wedges inside.
                canvas.drawBitmap(bitmap2, 0.0f, 0.0f, (Paint) null);
                canvas.save();
                // Rotating about the view center spins only the wedge bitmap.
                canvas.rotate(this.rotationAngle, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
                // Draw the rotating arcs only where the shape mask is opaque
                this.maskPaint.setXfermode(this.xfermode);
                Bitmap bitmap3 = this.arcBitmap;
                if (bitmap3 != null) {
                    canvas.drawBitmap(bitmap3, 0.0f, 0.0f, this.maskPaint);
                    // The mode is cleared before the layer is restored, because the layer is
                    // composited back through maskPaint.
                    this.maskPaint.setXfermode(null);
                    canvas.restore();
                    canvas.restoreToCount(saveLayer);
                    return;
                }
                StringDecryptor.throwUninitializedPropertyAccessException(StringFog.decrypt(""));
                throw null;
            }
            StringDecryptor.throwUninitializedPropertyAccessException(StringFog.decrypt(""));
            throw null;
        }
        StringDecryptor.throwUninitializedPropertyAccessException(StringFog.decrypt(""));
        throw null;
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // EVEN_ODD makes the inner hexagon a hole, so filling the path leaves a ring.
        Path.FillType fillType = Path.FillType.EVEN_ODD;
        // Hexagon outline in a 72x72 design box
        Path path = new Path();
        path.setFillType(fillType);
        // The outer hexagon has rounded corners and is centered near 36 on both axes of the
        // 72-unit box.
        path.moveTo(36.312f, 6.089f);
        path.lineTo(61.63f, 20.706f);
        path.cubicTo(61.835f, 20.825f, 61.962f, 21.043f, 61.962f, 21.28f);
        path.lineTo(61.962f, 50.515f);
        path.cubicTo(61.962f, 50.752f, 61.835f, 50.97f, 61.63f, 51.089f);
        path.lineTo(36.312f, 65.706f);
        path.cubicTo(36.107f, 65.825f, 35.855f, 65.825f, 35.65f, 65.706f);
        path.lineTo(10.331f, 51.089f);
        path.cubicTo(10.126f, 50.97f, 10.0f, 50.752f, 10.0f, 50.515f);
        path.lineTo(10.0f, 21.28f);
        path.cubicTo(10.0f, 21.043f, 10.126f, 20.825f, 10.331f, 20.706f);
        path.lineTo(35.65f, 6.089f);
        path.cubicTo(35.855f, 5.97f, 36.107f, 5.97f, 36.312f, 6.089f);
        path.close();
        // The inner hexagon shares that center and becomes the hole of the ring.
        path.moveTo(16.0f, 24.362f);
        path.lineTo(16.0f, 47.433f);
        path.lineTo(35.981f, 58.969f);
        path.lineTo(55.962f, 47.433f);
        path.lineTo(55.962f, 24.362f);
        path.lineTo(35.981f, 12.826f);
        path.lineTo(16.0f, 24.362f);
        path.close();
        Matrix matrix = new Matrix();
        // The 72-unit box is scaled uniformly to the smaller side of the view and centered. For a
        // 144 by 200 view the scale is 2, the box is 144 wide, and the offset is 0 across and 28
        // down.
        float min = ((float) Math.min(i, i2)) / 72.0f;
        matrix.setScale(min, min);
        float f = 72.0f * min;
        matrix.postTranslate(((float) i) / 2.0f - f / 2.0f, (((float) i2) / 2.0f) - f / 2.0f);
        path.transform(matrix);
        Paint shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        // The stroke is one density-scaled pixel wide. With FILL_AND_STROKE it thickens the ring
        // by half that width on each side.
        shapePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.0f);
        shapePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shapePaint.setColor(this.shapeColor);
        // Bitmap.createBitmap throws if the width or height is 0.
        Bitmap shape = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        StringDecryptor.checkNotNullExpressionValue(shape, StringFog.decrypt(""));
        this.shapeBitmap = shape;
        if (shape != null) {
            Canvas canvas = new Canvas(shape);
            canvas.drawPath(path, shapePaint);
            shapePaint.setColor(Color.parseColor(StringFog.decrypt("")));
            // The ALPHA_8 mask stores only the alpha of the paint color.
            Bitmap mask = Bitmap.createBitmap(i, i2, Bitmap.Config.ALPHA_8);
            StringDecryptor.checkNotNullExpressionValue(mask, StringFog.decrypt(""));
            this.shapeMask = mask;
            if (mask != null) {
                new Canvas(mask).drawPath(path, shapePaint);
                float f2 = 2.0f;
                double height = i2;
                // Half of the view diagonal, so the arcs cover the whole view while rotating
                float halfDiagonal = (float) (Math.sqrt(height * height + i * i) / 2.0f);
                float f3 = 2.0f;
                float f4 = ((float) i) / 2.0f;
                // The bounds form a square whose side equals the view diagonal, centered on the
                // view. For a 100 by 100 view the half diagonal is about 70.71. The square then
                // reaches 20.71 px past each edge, from -20.71 to 120.71, so the wedge radius
                // covers the corners.
                float f5 = halfDiagonal - f4;
                float f6 = ((float) i2) / 2.0f;
                float f7 = halfDiagonal - f6;
                RectF arcBounds = new RectF(-f5, -f7, ((float) i) + f5, ((float) i2) + f7);
                Paint arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setStyle(Paint.Style.FILL);
                arcPaint.setColor(Color.parseColor(StringFog.decrypt("")));
                // The gradient runs from top-center to right-middle, across the first wedge.
                // Shader coordinates follow the canvas matrix, so the wedge drawn on the rotated
                // canvas gets the same gradient.
                arcPaint.setShader(new LinearGradient(((float) getWidth()) / f2, 0.0f, (float) getWidth(), ((float) getHeight()) / f3, this.arcStartColor, this.arcEndColor, Shader.TileMode.CLAMP));
                Bitmap arcs = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
                StringDecryptor.checkNotNullExpressionValue(arcs, StringFog.decrypt(""));
                this.arcBitmap = arcs;
                if (arcs != null) {
                    Canvas arcCanvas = new Canvas(arcs);
                    // Angle -90 is twelve o'clock, and the wedge sweeps 80 degrees clockwise with
                    // its center included. The copy rotated 180 degrees about the center leaves
                    // two 100-degree gaps between the wedges.
                    arcCanvas.drawArc(arcBounds, -90.0f, 80.0f, true, arcPaint);
                    arcCanvas.save();
                    arcCanvas.rotate(180.0f, f4, f6);
                    arcCanvas.drawArc(arcBounds, -90.0f, 80.0f, true, arcPaint);
                    arcCanvas.restore();
                    return;
                }
                StringDecryptor.throwUninitializedPropertyAccessException(StringFog.decrypt(""));
                throw null;
            }
            StringDecryptor.throwUninitializedPropertyAccessException(StringFog.decrypt(""));
            throw null;
        }
        StringDecryptor.throwUninitializedPropertyAccessException(StringFog.decrypt(""));
        throw null;
    }
}
