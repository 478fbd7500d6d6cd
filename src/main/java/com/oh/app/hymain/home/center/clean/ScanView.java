/*
 * Draws a rotating scan fan: a ring of quadrilateral blades, tinted green or red, whose outer ends
 * are clipped by a rounded hexagon. onSizeChanged builds both shapes from fixed design coordinates
 * scaled to the view width. It keeps the blades in fanPath and paints the hexagon as an opaque
 * mask into maskBitmap. The 3000 ms linear ValueAnimator built in the constructor advances
 * rotation by a fixed step each frame and invalidates; onDraw then rotates the blades about the
 * center and masks them with DST_IN in an offscreen layer. setHighlighted flips both the color and
 * the spin direction, and onDraw needs a size change to have happened first so that maskBitmap
 * exists.
 */
package com.oh.app.hymain.home.center.clean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvono.landroids.acts.support.ScanAnimatorListener;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.Preconditions;
import com.oh.app.R;

/**
 * @description 扫描动画自定义View类
 */
public final class ScanView extends View {
    /**
     * Shared by updateColor and the color blend in setHighlighted to mix two packed ARGB ints by a
     * fraction.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Both colors are read once here from the app context held by AppContextHolder2, not from the
     * context passed to the constructor.
     */
    public final int redColor;
    public final int greenColor;
    /**
     * Blade outlines in view pixels, rebuilt on every size change and drawn rotated in onDraw.
     */
    public final Path fanPath;
    /**
     * Used twice per frame: as the layer paint in saveLayer, then with xfermode attached to draw
     * the mask bitmap.
     */
    public final Paint maskPaint;
    public final Paint fanPaint;
    /**
     * DST_IN keeps the pixels already in the layer only where the mask is opaque, scaling their
     * alpha by the mask's alpha.
     */
    public final PorterDuffXfermode xfermode;

    /**
     * Opaque hexagon on a transparent bitmap the size of the view; null until the first
     * onSizeChanged.
     */
    public Bitmap maskBitmap;
    public ValueAnimator animator;
    /**
     * Color for the next frame; onDraw copies it into fanPaint because the color animators change
     * only this field.
     */
    public int currentColor;
    /**
     * True selects red with clockwise spin, false selects green with counterclockwise spin.
     */
    public boolean highlighted;
    public boolean running;
    /**
     * Degrees applied about the view center; Java's % keeps the sign of the left operand, so the
     * value stays within (-360, 360).
     */
    public float rotation;
    public ScanListener scanListener;

    public interface ScanListener {
        void onScanStarted();

        void onScanFinished();
    }

    public ScanView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        redColor = PermissionChecker2.getColor(AppContextHolder2.context, R.color.main_scan_view_fan_red);
        greenColor = PermissionChecker2.getColor(AppContextHolder2.context, R.color.main_scan_view_fan_green);
        fanPath = new Path();
        maskPaint = new Paint();
        fanPaint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // Starts unhighlighted, so the fan is green until setHighlighted(true, ...) is called.
        currentColor = greenColor;
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(-1);
        maskPaint.setStyle(android.graphics.Paint.Style.FILL);
        fanPaint.setAntiAlias(true);
        fanPaint.setColor(currentColor);
        fanPaint.setStyle(android.graphics.Paint.Style.FILL);
        ValueAnimator newAnimator = ValueAnimator.ofFloat(new float[] {
                0.0F, 1.0F
        });
        Preconditions.checkNotNullExpression(newAnimator, StringDecryptor.decrypt(""));
        animator = newAnimator;
        // The animated value is never read; each update adds a fixed step, so the turn per run
        // depends on frame count: at 60 frames per second, 180 frames × 2.0004 ≈ 360 degrees,
        // about one full turn in 3000 ms.
        animator.setDuration(3000L);
        if (animator == null)
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        animator.setInterpolator(new LinearInterpolator());
        if (animator == null)
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        animator.addUpdateListener(updated -> {
            if (!highlighted) {
                // The highlighted flag is read on every frame, so a change of direction takes
                // effect at once; e.g. -359.0 - 2.0004 = -361.0004, and % 360 gives -1.0004.
                rotation = (rotation - 2.0004F) % 360F;
            } else {
                rotation = (rotation + 2.0004F) % 360F;
            }
            invalidate();
        });
        if (animator == null)
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        animator.addListener(new ScanAnimatorListener(this));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the new width sets the scale of both shapes, so they stay sized to the width and
        // are centered vertically whatever the height.
        int width = w;
        int height = h;
        Matrix matrix = new Matrix();
        float widthF = (float) width;
        float centerX = widthF / 2.0F;
        float heightF = (float) height;
        float centerY = heightF / 2.0F;
        Path hexagon = new Path();
        Preconditions.checkNotNull(hexagon, StringDecryptor.decrypt(""));
        // Hexagon with rounded corners in a 792-unit square design space, centered near (396,
        // 396).
        hexagon.moveTo(410.3F, 62.2F);
        hexagon.lineTo(410.0F, 62.0F);
        hexagon.cubicTo(401.2F, 57.2F, 390.4F, 57.2F, 381.7F, 62.2F);
        hexagon.lineTo(114.1F, 216.6F);
        hexagon.cubicTo(105.3F, 221.7F, 99.8F, 231.2F, 99.8F, 241.5F);
        hexagon.lineTo(99.8F, 550.4F);
        hexagon.cubicTo(99.8F, 560.7F, 105.3F, 570.2F, 114.1F, 575.3F);
        hexagon.lineTo(381.6F, 729.8F);
        hexagon.cubicTo(390.4F, 734.9F, 401.5F, 734.9F, 410.3F, 729.8F);
        hexagon.lineTo(677.8F, 575.3F);
        hexagon.cubicTo(686.6F, 570.2F, 692.1F, 560.7F, 692.1F, 550.4F);
        hexagon.lineTo(692.1F, 241.5F);
        hexagon.cubicTo(692.1F, 231.2F, 686.6F, 221.7F, 677.8F, 216.6F);
        hexagon.lineTo(410.3F, 62.2F);
        hexagon.close();
        Matrix matrix2 = new Matrix();
        // For a 792 px wide view this is 0.8436, so the 792-unit box becomes about 668 px wide and
        // the translate centers it on the view.
        float hexagonSize = (widthF / 792F) * 0.84360003F;
        matrix2.setScale(hexagonSize, hexagonSize);
        matrix2.postTranslate(centerX - (792F * hexagonSize) / 2.0F, centerY - (792F * hexagonSize) / 2.0F);
        hexagon.transform(matrix2);
        float maskSize = 1.0464001F;
        // Enlarges the placed hexagon by 1.0464 about the view center into path1, so the mask is
        // about 592.3 / 792 × 0.8436 × 1.0464 ≈ 0.66 of the view width across.
        matrix.setScale(maskSize, maskSize, centerX, centerY);
        Path path1 = new Path();
        hexagon.transform(matrix, path1);
        // A new bitmap replaces the mask on each size change; its transparent pixels outside the
        // hexagon erase the fan there in onDraw.
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNullExpression(maskBitmap, StringDecryptor.decrypt(""));
        this.maskBitmap = maskBitmap;
        Paint maskSetup = new Paint();
        maskSetup.setAntiAlias(true);
        maskSetup.setColor(-1);
        maskSetup.setStyle(android.graphics.Paint.Style.FILL);
        if (this.maskBitmap == null)
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        Canvas maskCanvas = new Canvas(this.maskBitmap);
        maskCanvas.drawPath(path1, maskSetup);
        Path fanPath = this.fanPath;
        Preconditions.checkNotNull(fanPath, StringDecryptor.decrypt(""));
        // Rebuild from scratch so repeated size changes don't stack transformed copies
        fanPath.reset();
        // Nineteen quadrilateral blades in a 761 × 760 design box, each its own closed subpath,
        // arranged around the center.
        fanPath.moveTo(296.4F, 608.5F);
        fanPath.lineTo(398.7F, 760.0F);
        fanPath.lineTo(332.3F, 738.7F);
        fanPath.lineTo(262.4F, 609.3F);
        fanPath.close();
        fanPath.moveTo(194.2F, 558.1F);
        fanPath.lineTo(226.5F, 568.4F);
        fanPath.lineTo(273.9F, 744.9F);
        fanPath.lineTo(218.1F, 703.2F);
        fanPath.close();
        fanPath.moveTo(376.5F, 622.8F);
        fanPath.lineTo(520.7F, 735.3F);
        fanPath.lineTo(451.0F, 735.5F);
        fanPath.lineTo(344.5F, 634.0F);
        fanPath.close();
        fanPath.moveTo(456.0F, 611.3F);
        fanPath.lineTo(628.9F, 670.7F);
        fanPath.lineTo(563.1F, 693.7F);
        fanPath.lineTo(429.4F, 632.3F);
        fanPath.close();
        fanPath.moveTo(146.2F, 487.6F);
        fanPath.lineTo(173.4F, 507.9F);
        fanPath.lineTo(160.7F, 690.2F);
        fanPath.lineTo(121.6F, 632.6F);
        fanPath.close();
        fanPath.moveTo(710.3F, 574.6F);
        fanPath.lineTo(655.5F, 617.7F);
        fanPath.lineTo(509.1F, 603.2F);
        fanPath.lineTo(527.4F, 574.7F);
        fanPath.close();
        fanPath.moveTo(123.8F, 405.4F);
        fanPath.lineTo(142.9F, 433.4F);
        fanPath.lineTo(71.5F, 601.6F);
        fanPath.lineTo(53.3F, 534.5F);
        fanPath.close();
        fanPath.moveTo(755.9F, 457.3F);
        fanPath.lineTo(718.2F, 515.8F);
        fanPath.lineTo(575.0F, 549.8F);
        fanPath.lineTo(583.1F, 516.8F);
        fanPath.close();
        fanPath.moveTo(129.3F, 320.4F);
        fanPath.lineTo(138.2F, 353.1F);
        fanPath.lineTo(15.9F, 488.9F);
        fanPath.lineTo(20.5F, 419.5F);
        fanPath.close();
        fanPath.moveTo(761.0F, 331.5F);
        fanPath.lineTo(744.4F, 399.1F);
        fanPath.lineTo(620.1F, 477.8F);
        fanPath.lineTo(616.9F, 444.0F);
        fanPath.close();
        fanPath.moveTo(724.9F, 210.9F);
        fanPath.lineTo(731.2F, 280.2F);
        fanPath.lineTo(639.3F, 395.1F);
        fanPath.lineTo(625.4F, 364.2F);
        fanPath.close();
        fanPath.moveTo(162.1F, 241.8F);
        fanPath.lineTo(159.9F, 275.6F);
        fanPath.lineTo(0.0F, 364.2F);
        fanPath.lineTo(27.0F, 300.1F);
        fanPath.close();
        fanPath.moveTo(651.6F, 108.6F);
        fanPath.lineTo(680.1F, 172.1F);
        fanPath.lineTo(630.7F, 310.6F);
        fanPath.lineTo(607.4F, 285.9F);
        fanPath.close();
        fanPath.moveTo(218.6F, 178.1F);
        fanPath.lineTo(205.5F, 209.3F);
        fanPath.lineTo(25.5F, 241.1F);
        fanPath.lineTo(71.9F, 189.2F);
        fanPath.close();
        fanPath.moveTo(549.0F, 35.7F);
        fanPath.lineTo(596.7F, 86.4F);
        fanPath.lineTo(595.0F, 233.5F);
        fanPath.lineTo(565.0F, 217.7F);
        fanPath.close();
        fanPath.moveTo(428.3F, 0.0F);
        fanPath.lineTo(489.9F, 32.5F);
        fanPath.lineTo(536.2F, 172.0F);
        fanPath.lineTo(502.7F, 166.9F);
        fanPath.close();
        fanPath.moveTo(150.4F, 99.0F);
        fanPath.lineTo(292.7F, 136.2F);
        fanPath.lineTo(270.2F, 161.5F);
        fanPath.lineTo(89.6F, 133.0F);
        fanPath.close();
        fanPath.moveTo(302.5F, 5.5F);
        fanPath.lineTo(371.4F, 16.1F);
        fanPath.lineTo(460.6F, 133.0F);
        fanPath.lineTo(427.3F, 139.1F);
        fanPath.close();
        fanPath.moveTo(253.9F, 39.1F);
        fanPath.lineTo(376.4F, 120.6F);
        fanPath.lineTo(346.9F, 137.2F);
        fanPath.lineTo(185.4F, 51.4F);
        fanPath.close();
        Matrix matrix1 = new Matrix();
        // For a 761 px wide view this is 0.768, so the fan spans about 0.768 of the width, more
        // than the roughly 0.66-wide mask, and the outer blade ends are cut off; the translate
        // uses 761 and 760 to center the box.
        float fanSize = (widthF / 761F) * 0.768F;
        matrix1.setScale(fanSize, fanSize);
        matrix1.postTranslate(centerX - (761F * fanSize) / 2.0F, centerY - (760F * fanSize) / 2.0F);
        fanPath.transform(matrix1);
    }

    /**
     * Sets currentColor to the blend of from and to at the animator's current fraction and
     * redraws; e.g. fraction 0.5 puts each ARGB channel halfway between the two colors.
     */
    public static final void updateColor(ScanView view, int from, int to, ValueAnimator animator) {
        Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
        float animatedValue = animator.getAnimatedFraction();
        Object evaluatedValue = view.argbEvaluator.evaluate(animatedValue, Integer.valueOf(from), Integer.valueOf(to));
        if (evaluatedValue == null) throw new NullPointerException(StringDecryptor.decrypt(""));
        view.currentColor = (Integer) evaluatedValue;
        view.invalidate();
    }

    /**
     * Same rule as the constructor's update callback, but with the step passed in: subtracted when
     * not highlighted, added when highlighted, then wrapped by % 360.
     */
    public static final void updateRotation(ScanView view, float step, ValueAnimator animator) {
        Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
        float delta;
        if (!view.highlighted)
            delta = -step;
        else delta = step;
        view.rotation = (view.rotation + delta) % 360F;
        view.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) return;
        float width = getWidth();
        float height = getHeight();
        // The offscreen layer makes DST_IN below mask only the fan, not whatever lies under the
        // view on screen.
        int saveCount = canvas.saveLayer(0.0F, 0.0F, width, height, maskPaint, 31);
        // Save and restore confine the rotation to the fan, so the mask is drawn afterward without
        // rotation.
        canvas.save();
        canvas.rotate(rotation, width / 2.0F, height / 2.0F);
        fanPaint.setColor(currentColor);
        canvas.drawPath(fanPath, fanPaint);
        canvas.restore();
        maskPaint.setXfermode(xfermode);
        if (maskBitmap == null)
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, maskPaint);
        // Cleared so that the next frame's saveLayer receives maskPaint without DST_IN.
        maskPaint.setXfermode(null);
        // Composites the masked layer back onto the view's canvas.
        canvas.restoreToCount(saveCount);
    }

    public final void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * A call with the value already set returns at once, so it neither restarts a color change nor
     * redraws.
     */
    public final void setHighlighted(boolean highlighted, boolean animate) {
        if (this.highlighted == highlighted) return;
        this.highlighted = highlighted;
        int endColor;
        if (highlighted)
            endColor = redColor;
        else endColor = greenColor;
        // Without animate, the color jumps to the target and a single redraw shows it.
        if (!animate) {
            currentColor = endColor;
            invalidate();
            return;
        }
        // Starting from the color now shown lets the blend continue from what is on screen rather
        // than from the opposite fixed color.
        int startColor = currentColor;
        ValueAnimator colorAnimator = ValueAnimator.ofFloat(new float[] {
                0.0F, 1.0F
        });
        // Runs 160 ms with ValueAnimator's default interpolator; each update sets currentColor to
        // the ARGB blend at the animator's fraction and redraws.
        colorAnimator.setDuration(160L);
        colorAnimator.addUpdateListener(updated -> {
            Preconditions.checkNotNull(this, StringDecryptor.decrypt(""));
            float animatedValue = updated.getAnimatedFraction();
            Object evaluatedValue = this.argbEvaluator.evaluate(animatedValue, Integer.valueOf(startColor), Integer.valueOf(endColor));
            if (evaluatedValue == null) throw new NullPointerException(StringDecryptor.decrypt(""));
            this.currentColor = (Integer) evaluatedValue;
            this.invalidate();
        });
        colorAnimator.start();
    }
}
