/*
 * Paints a colored background that can switch between a green and a red palette, either at once or
 * by a short animated blend. switchColors chooses the target colors, and its animator listener
 * calls updateColorsFromAnimation on every frame. Both paths write the four current color fields,
 * rebuild the gradient shader and request a redraw. onSizeChanged builds the wave and ribbon paths
 * for the new size and must run before onDraw can show the wave shape. onDraw then draws either
 * the wave with a dotted texture and two ribbons, or a plain gradient rectangle, depending on
 * showRibbon.
 */
package com.oh.app.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvono.landroids.acts.support.App;
import com.lorvono.landroids.acts.support.LineSplitter;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFog;
import com.oh.app.common.R;

import java.util.LinkedHashMap;

public final class GradientView extends View {

    public final Paint gradientPaint;
    public final Bitmap dotsBitmap;
    public final Paint bitmapPaint;
    public final Paint ribbonPaint1;
    public final Paint ribbonPaint2;
    /**
     * Stays false unless the layout sets show_ribbon. It chooses between the wave-and-ribbons
     * drawing and a plain rectangle filling the whole view.
     */
    public boolean showRibbon;
    public final Path wavePath;
    public final Path ribbonPath1;
    public final Path ribbonPath2;
    public final ArgbEvaluator colorEvaluator;
    /**
     * The red and green palettes are fixed at construction, and switchColors takes all four of its
     * targets from one of them.
     */
    public final int topRedColor;
    public final int bottomRedColor;
    public final int ribbonRedColor1;
    public final int ribbonRedColor2;
    public final int topGreenColor;
    public final int bottomGreenColor;
    public final int ribbonGreenColor1;
    public final int ribbonGreenColor2;
    /**
     * These are the colors shown on screen. Top and bottom reach the screen only through the
     * shader that updateGradientShader rebuilds. The two ribbon colors are copied into the ribbon
     * paints on every onDraw.
     */
    public int currentTopColor;
    public int currentBottomColor;
    public int currentRibbonColor1;
    public int currentRibbonColor2;

    /**
     * The gradient runs diagonally from the top-right corner in currentTopColor to the bottom-left
     * corner in currentBottomColor, clamped beyond those points. It reads the current size, so a
     * call before layout gets 0 by 0; onSizeChanged calls it again once the size is known. A Paint
     * keeps a fixed shader, so this must run after every change to the top or bottom color.
     */
    public final void updateGradientShader() {
        this.gradientPaint.setShader(new LinearGradient(getWidth(), 0.0f, 0.0f, getHeight(), this.currentTopColor, this.currentBottomColor, Shader.TileMode.CLAMP));
    }

    /**
     * Runs as the update listener on each animation frame. All four colors are blended at the
     * animated fraction: 0 gives the start color, 1 gives the target, and 0.5 gives a color
     * halfway between them. If any blend comes back null, a NullPointerException is thrown and
     * colors set earlier in the same call keep their new values.
     */
    public static final void updateColorsFromAnimation(GradientView gradientView, int startTop, int targetTop, int startBottom, int targetBottom, int startRibbon1, int targetRibbon1, int startRibbon2, int targetRibbon2, ValueAnimator valueAnimator) {
        StringDecryptor.checkNotNullParameter(gradientView, StringFog.decrypt(""));
        float animatedFraction = valueAnimator.getAnimatedFraction();
        Object topColor = gradientView.colorEvaluator.evaluate(animatedFraction, startTop, targetTop);
        if (topColor != null) {
            gradientView.currentTopColor = ((Integer) topColor).intValue();
            Object bottomColor = gradientView.colorEvaluator.evaluate(animatedFraction, startBottom, targetBottom);
            if (bottomColor != null) {
                gradientView.currentBottomColor = ((Integer) bottomColor).intValue();
                Object ribbonColor1 = gradientView.colorEvaluator.evaluate(animatedFraction, startRibbon1, targetRibbon1);
                if (ribbonColor1 != null) {
                    gradientView.currentRibbonColor1 = ((Integer) ribbonColor1).intValue();
                    Object ribbonColor2 = gradientView.colorEvaluator.evaluate(animatedFraction, startRibbon2, targetRibbon2);
                    if (ribbonColor2 != null) {
                        gradientView.currentRibbonColor2 = ((Integer) ribbonColor2).intValue();
                        gradientView.updateGradientShader();
                        gradientView.postInvalidate();
                        return;
                    }
                    throw new NullPointerException(StringFog.decrypt(""));
                }
                throw new NullPointerException(StringFog.decrypt(""));
            }
            throw new NullPointerException(StringFog.decrypt(""));
        }
        throw new NullPointerException(StringFog.decrypt(""));
    }

    /**
     * The view starts in the green palette. Each Paint(1) turns on anti-aliasing, since 1 is
     * Paint.ANTI_ALIAS_FLAG.
     */
    public GradientView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        StringDecryptor.checkNotNullParameter(context, StringFog.decrypt(""));
        new LinkedHashMap<>();
        this.dotsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.main_home_background_dots);
        this.wavePath = new Path();
        this.ribbonPath1 = new Path();
        this.ribbonPath2 = new Path();
        this.colorEvaluator = new ArgbEvaluator();
        // The palette colors are resolved through App.appContext rather than through the context
        // passed to this constructor.
        Context context2 = App.appContext;
        this.topRedColor = PermissionChecker2.getColor(context2, R.color.main_scan_view_background_top_red);
        this.bottomRedColor = PermissionChecker2.getColor(context2, R.color.main_scan_view_background_bottom_red);
        this.ribbonRedColor1 = PermissionChecker2.getColor(context2, R.color.main_scan_view_background_ribbon_red_1);
        this.ribbonRedColor2 = PermissionChecker2.getColor(context2, R.color.main_scan_view_background_ribbon_red_2);
        this.topGreenColor = PermissionChecker2.getColor(context2, R.color.main_scan_view_background_top_green);
        this.bottomGreenColor = PermissionChecker2.getColor(context2, R.color.main_scan_view_background_bottom_green);
        this.ribbonGreenColor1 = PermissionChecker2.getColor(context2, R.color.main_scan_view_background_ribbon_green_1);
        this.ribbonGreenColor2 = PermissionChecker2.getColor(context2, R.color.main_scan_view_background_ribbon_green_2);
        Paint paint = new Paint(1);
        paint.setFilterBitmap(true);
        this.bitmapPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        // Once onSizeChanged installs a shader, the shader's colors replace this plain color when
        // painting.
        paint2.setColor(this.topGreenColor);
        this.gradientPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setColor(this.ribbonGreenColor1);
        paint3.setStrokeWidth(LineSplitter.INSTANCE.dpToPx(0.5f));
        this.ribbonPaint1 = paint3;
        Paint paint4 = new Paint(1);
        paint4.setStyle(Paint.Style.FILL_AND_STROKE);
        paint4.setColor(this.ribbonGreenColor2);
        // No stroke width is set here, so the second ribbon keeps the default hairline stroke
        // around its fill.
        this.ribbonPaint2 = paint4;
        this.currentTopColor = this.topGreenColor;
        this.currentBottomColor = this.bottomGreenColor;
        this.currentRibbonColor1 = this.ribbonGreenColor1;
        this.currentRibbonColor2 = this.ribbonGreenColor2;
        // Without an attribute set, showRibbon keeps its default of false.
        if (attributeSet != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.GradientView);
            this.showRibbon = attributes.getBoolean(R.styleable.GradientView_show_ribbon, this.showRibbon);
            attributes.recycle();
        }
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        float f = (float) i;
        float f2 = (float) i2;
        // Paths are built in unit coordinates and scaled to the view width below
        this.wavePath.reset();
        // The wave runs from the top-right corner down the right edge to 0.866. It then curves
        // through its low point of 0.98 near x 0.55 and rises to the left edge at 0.838.
        this.wavePath.moveTo(1.0f, 0.0f);
        this.wavePath.lineTo(1.0f, 0.866f);
        this.wavePath.cubicTo(0.871f, 0.934f, 0.709f, 0.98f, 0.551f, 0.98f);
        this.wavePath.cubicTo(0.364f, 0.98f, 0.17f, 0.922f, 0.0f, 0.838f);
        this.wavePath.lineTo(0.0f, 0.838f);
        // The first ribbon follows the wave's lower curve with the same control points in reverse
        // order. It then returns along a slightly lower curve, giving a thin closed band just
        // below the wave edge.
        this.ribbonPath1.reset();
        this.ribbonPath1.moveTo(0.0f, 0.817f);
        this.ribbonPath1.cubicTo(0.137f, 0.911f, 0.348f, 0.98f, 0.551f, 0.98f);
        this.ribbonPath1.cubicTo(0.709f, 0.98f, 0.871f, 0.934f, 1.0f, 0.866f);
        this.ribbonPath1.lineTo(1.0f, 0.87f);
        this.ribbonPath1.cubicTo(0.883f, 0.94f, 0.703f, 0.986f, 0.5f, 0.986f);
        this.ribbonPath1.cubicTo(0.297f, 0.986f, 0.117f, 0.941f, 0.0f, 0.87f);
        this.ribbonPath1.close();
        // The second ribbon starts where the first one ends on the left. It runs lower and ends
        // short of the right edge, near x 0.83.
        this.ribbonPath2.reset();
        this.ribbonPath2.moveTo(0.0f, 0.871f);
        this.ribbonPath2.cubicTo(0.117f, 0.941f, 0.297f, 0.987f, 0.5f, 0.987f);
        this.ribbonPath2.cubicTo(0.619f, 0.987f, 0.73f, 0.971f, 0.826f, 0.944f);
        this.ribbonPath2.cubicTo(0.722f, 0.98f, 0.594f, 1.001f, 0.456f, 1.001f);
        this.ribbonPath2.cubicTo(0.278f, 1.001f, 0.116f, 0.966f, 0.001f, 0.91f);
        this.ribbonPath2.lineTo(0.001f, 0.871f);
        this.ribbonPath2.close();
        // Both axes are scaled by the width so the curves keep their shape, then shifted down by
        // 95% of the height minus the width. For a 1000 by 1200 view the scale is 1000 and the
        // shift is 190. The wave's right edge then lands at y 1056 and its lowest point at y 1170.
        // If the view is wider than it is tall, the shift is negative.
        Matrix matrix = new Matrix();
        matrix.setScale(f, f);
        matrix.postTranslate(0.0f, (f2 - f) * 0.95f);
        this.wavePath.transform(matrix);
        this.ribbonPath1.transform(matrix);
        this.ribbonPath2.transform(matrix);
        // Close the wave area up to the top edge of the view
        Path path = this.wavePath;
        // These two points are added after the transform, so they are the real top corners of the
        // view. Added before it, they would be moved down by the shift and leave a strip at the
        // top unfilled.
        path.lineTo(0.0f, 0.0f);
        path.lineTo(f, 0.0f);
        path.close();
        // The shader is rebuilt because its end points depend on the new width and height.
        updateGradientShader();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        if (this.showRibbon) {
            canvas.drawPath(this.wavePath, this.gradientPaint);
            // The clip is saved and restored around the dots bitmap alone, so the ribbons that
            // follow are drawn below the wave edge without being clipped.
            canvas.save();
            canvas.clipPath(this.wavePath);
            // The dots bitmap is drawn unscaled and bottom-aligned with the view at x 0. Only its
            // pixels inside the wave appear.
            canvas.drawBitmap(this.dotsBitmap, 0.0f, (float) (getHeight() - this.dotsBitmap.getHeight()), this.bitmapPaint);
            canvas.restore();
            // The ribbon colors are applied here because the animation changes only the int
            // fields.
            this.ribbonPaint1.setColor(this.currentRibbonColor1);
            canvas.drawPath(this.ribbonPath1, this.ribbonPaint1);
            this.ribbonPaint2.setColor(this.currentRibbonColor2);
            canvas.drawPath(this.ribbonPath2, this.ribbonPaint2);
            return;
        }
        // Without ribbons, the diagonal gradient fills the whole view.
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.gradientPaint);
    }

    /**
     * Passing true for red selects the red palette and false selects green. When animate is false,
     * the colors jump at once and a single redraw is posted.
     */
    public final void switchColors(boolean red, boolean animate) {
        int targetTop = red ? this.topRedColor : this.topGreenColor;
        int targetBottom = red ? this.bottomRedColor : this.bottomGreenColor;
        int targetRibbon1 = red ? this.ribbonRedColor1 : this.ribbonGreenColor1;
        int targetRibbon2 = red ? this.ribbonRedColor2 : this.ribbonGreenColor2;
        if (!animate) {
            this.currentTopColor = targetTop;
            this.currentBottomColor = targetBottom;
            this.currentRibbonColor1 = targetRibbon1;
            this.currentRibbonColor2 = targetRibbon2;
            updateGradientShader();
            postInvalidate();
            return;
        }
        // The animation starts from the colors shown now, so a switch made during a running blend
        // continues from the partly blended colors instead of jumping.
        int startTop = this.currentTopColor;
        int startBottom = this.currentBottomColor;
        int startRibbon1 = this.currentRibbonColor1;
        int startRibbon2 = this.currentRibbonColor2;
        // A linear 0-to-1 animator lasting 160 ms. Its listener captures the start and target
        // colors for that one switch.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(160L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> updateColorsFromAnimation(this, startTop, targetTop, startBottom, targetBottom, startRibbon1, targetRibbon1, startRibbon2, targetRibbon2, animation));
        animator.start();
    }
}
