/*
 * Draws one filled icon outline in a single color that can be animated, starting green.
 * onSizeChanged rebuilds the outline from fixed design coordinates and scales it to the view, and
 * onDraw fills it with the shared paint. updateColor takes a running ValueAnimator and a target
 * color, blends the paint color toward that target, and redraws. The outline exists only after the
 * first size change, so an earlier draw fills an empty path.
 */
package com.oh.app.hymain.home.center.clean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

public final class ColorIconView extends View {
    public final Path outlinePath = new Path();
    public final Paint paint = new Paint();
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Last color painted. updateColor both reads it as the blend start and overwrites it, so each
     * frame blends from the previous frame's result rather than from a fixed starting color.
     */
    public int currentColor;
    public final int greenColor;
    public int redColor;

    public ColorIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecryptor.DECRYPT(""));
        // Both colors come from AppContextHolder2.instance, not from the context passed to the
        // constructor.
        int color = PermissionChecker2.getColor(AppContextHolder2.instance, R.color.main_scan_view_background_top_red);
        this.redColor = color;
        int color2 = PermissionChecker2.getColor(AppContextHolder2.instance, R.color.main_scan_view_background_top_green);
        this.greenColor = color2;
        // Current color starts equal to green, so any draw before an animation runs is green.
        this.currentColor = color2;
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color2);
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = (float) w;
        float height = (float) h;
        // Icon outline in a 96x96 design space
        this.outlinePath.reset();
        // The outline has two subpaths, one started here and one at the second moveTo. Only the
        // second is closed explicitly, but the FILL style fills an open subpath as if it were
        // closed.
        this.outlinePath.moveTo(80.9f, 41.9f);
        this.outlinePath.cubicTo(82.3f, 41.9f, 83.3f, 42.1f, 83.9f, 42.5f);
        this.outlinePath.cubicTo(84.5f, 42.9f, 84.9f, 43.7f, 85.2f, 44.8f);
        this.outlinePath.cubicTo(83.1f, 55.5f, 82.7f, 63.1f, 83.9f, 67.9f);
        this.outlinePath.cubicTo(85.2f, 72.6f, 89.2f, 78.2f, 96.0f, 84.8f);
        this.outlinePath.cubicTo(95.5f, 86.3f, 94.5f, 87.7f, 92.9f, 88.9f);
        this.outlinePath.cubicTo(90.6f, 90.7f, 89.3f, 91.7f, 86.7f, 92.0f);
        this.outlinePath.cubicTo(85.0f, 92.2f, 80.8f, 92.2f, 74.2f, 92.0f);
        this.outlinePath.cubicTo(72.5f, 90.1f, 71.4f, 88.2f, 70.8f, 86.2f);
        this.outlinePath.cubicTo(70.2f, 84.2f, 69.8f, 81.0f, 69.6f, 76.6f);
        this.outlinePath.cubicTo(68.9f, 79.6f, 68.7f, 82.5f, 69.0f, 85.5f);
        this.outlinePath.cubicTo(69.2f, 88.5f, 69.8f, 90.7f, 70.8f, 92.1f);
        this.outlinePath.lineTo(70.8f, 92.1f);
        this.outlinePath.lineTo(21.0f, 92.1f);
        this.outlinePath.cubicTo(18.5f, 88.2f, 17.0f, 84.3f, 16.4f, 80.4f);
        this.outlinePath.cubicTo(15.8f, 76.5f, 16.0f, 72.0f, 17.1f, 67.1f);
        this.outlinePath.cubicTo(15.2f, 70.9f, 14.2f, 74.8f, 14.1f, 78.6f);
        this.outlinePath.cubicTo(14.0f, 82.4f, 14.8f, 86.9f, 16.4f, 92.1f);
        this.outlinePath.lineTo(16.4f, 92.1f);
        this.outlinePath.lineTo(0.9f, 92.1f);
        this.outlinePath.cubicTo(-0.8f, 86.6f, -0.1f, 79.1f, 3.1f, 69.7f);
        this.outlinePath.cubicTo(5.9f, 61.3f, 10.6f, 53.1f, 17.1f, 45.1f);
        this.outlinePath.cubicTo(18.6f, 43.2f, 20.9f, 42.2f, 23.3f, 42.2f);
        this.outlinePath.lineTo(23.3f, 42.2f);
        // Second subpath begins here and is the one that close() ends.
        this.outlinePath.moveTo(76.7f, 4.6f);
        this.outlinePath.cubicTo(79.6f, 6.6f, 78.7f, 11.1f, 77.9f, 13.4f);
        this.outlinePath.cubicTo(77.8f, 13.8f, 75.0f, 18.0f, 69.5f, 26.0f);
        this.outlinePath.cubicTo(69.2f, 26.4f, 69.1f, 26.8f, 69.1f, 27.3f);
        this.outlinePath.lineTo(85.6f, 27.2f);
        this.outlinePath.cubicTo(87.3f, 27.2f, 88.8f, 27.6f, 89.9f, 28.4f);
        this.outlinePath.cubicTo(91.0f, 29.2f, 91.6f, 30.2f, 91.7f, 31.5f);
        this.outlinePath.lineTo(91.7f, 31.7f);
        this.outlinePath.cubicTo(88.1f, 38.7f, 86.3f, 42.3f, 86.1f, 42.6f);
        this.outlinePath.cubicTo(85.9f, 42.9f, 85.8f, 43.2f, 85.6f, 43.6f);
        this.outlinePath.cubicTo(85.8f, 42.4f, 85.6f, 41.5f, 85.0f, 40.9f);
        this.outlinePath.cubicTo(84.1f, 40.1f, 82.7f, 39.4f, 80.8f, 39.4f);
        this.outlinePath.lineTo(20.8f, 39.4f);
        this.outlinePath.lineTo(20.8f, 39.4f);
        this.outlinePath.cubicTo(20.2f, 39.4f, 19.8f, 39.0f, 19.8f, 38.4f);
        this.outlinePath.cubicTo(19.8f, 38.2f, 19.9f, 38.0f, 20.0f, 37.8f);
        this.outlinePath.lineTo(24.7f, 31.4f);
        this.outlinePath.cubicTo(26.6f, 28.9f, 29.5f, 27.3f, 32.7f, 27.3f);
        this.outlinePath.lineTo(52.5f, 27.2f);
        this.outlinePath.cubicTo(52.9f, 26.7f, 53.3f, 26.1f, 53.7f, 25.5f);
        this.outlinePath.cubicTo(60.3f, 15.1f, 64.2f, 8.9f, 65.3f, 7.4f);
        this.outlinePath.cubicTo(66.8f, 5.3f, 70.9f, 0.5f, 76.7f, 4.6f);
        this.outlinePath.close();
        // Scale the design space to the view width and center it
        Matrix matrix = new Matrix();
        // f works out to width / 2, so the x translation is always 0 and only y is shifted. For
        // example, with width 192 and height 240 the scale is 2, the 96-unit box becomes 192, and
        // y moves by 120 - 96 = 24, which centers the icon vertically.
        float f = ((width / 96.0f) * 96.0f) / 2.0f;
        matrix.setScale(width / 96.0f, width / 96.0f);
        matrix.postTranslate((width / 2.0f) - f, (height / 2.0f) - f);
        // The transform is applied in place. The reset() before rebuilding keeps repeated size
        // changes from stacking scales.
        this.outlinePath.transform(matrix);
    }

    // Blends the current color toward the target color by the animated fraction
    public static final void updateColor(ColorIconView view, int targetColor, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecryptor.DECRYPT(""));
        // The animated value is cast to Float, so the animator must produce floats. A null value
        // reaches the NullPointerException at the end of the method.
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue != null) {
            Object evaluate = view.argbEvaluator.evaluate(((Float) animatedValue).floatValue(), Integer.valueOf(view.currentColor), Integer.valueOf(targetColor));
            if (evaluate != null) {
                int i = (Integer) evaluate;
                view.currentColor = i;
                view.paint.setColor(i);
                // postInvalidate, unlike invalidate, can be called off the UI thread.
                view.postInvalidate();
                return;
            }
            throw new NullPointerException(StringDecryptor.DECRYPT(""));
        }
        throw new NullPointerException(StringDecryptor.DECRYPT(""));
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null canvas is skipped without drawing.
        if (canvas != null) {
            canvas.drawPath(this.outlinePath, this.paint);
        }
    }
}
