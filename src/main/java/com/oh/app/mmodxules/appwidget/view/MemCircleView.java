/*
 * Draws a small ring gauge: a full background circle with a progress arc over it, starting at the
 * top and sized by setPercent. onMeasure computes the arc rectangle from the view size, padding
 * and stroke width. onDraw paints the background and the arc into that rectangle. setPercent
 * converts a percentage to a sweep angle and requests a redraw.
 */
package com.oh.app.mmodxules.appwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.StringDecryptor;

public final class MemCircleView extends View {
    public static final int ARC_BACKGROUND_COLOR = Color.parseColor(StringDecryptor.decrypt(""));
    public static final int ARC_PROGRESS_COLOR = Color.parseColor(StringDecryptor.decrypt(""));

    private final Paint backgroundPaint;

    private final Paint progressPaint;

    private float sweepAngle;

    private float strokeWidth;
    private int padding;
    private int defaultWidth;
    private int defaultHeight;
    private final RectF arcBounds;


    public MemCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcBounds = new RectF();
        backgroundPaint = new Paint();
        progressPaint = new Paint();
        // Sizes are in dp scaled by density; at density 2 the stroke is 2.6 px, the padding 2 px
        // and the default size 64 px square.
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 1.3f * density;
        padding = (int) (1.0f * density);
        defaultWidth = (int) (32.0f * density);
        defaultHeight = defaultWidth;
        sweepAngle = 0f;

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(ARC_BACKGROUND_COLOR);
        backgroundPaint.setAntiAlias(true);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(ARC_PROGRESS_COLOR);
        progressPaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize uses the default only for an UNSPECIFIED spec; AT_MOST and EXACTLY take
        // the size from the spec.
        int viewWidth = getDefaultSize(defaultWidth, widthMeasureSpec);
        int viewHeight = getDefaultSize(defaultHeight, heightMeasureSpec);
        float halfStrokeWidth = strokeWidth / 2;
        // Insetting by the padding plus half the stroke keeps the stroked edge inside the view;
        // for 64 px with padding 2 and stroke 2.6, the rectangle spans 3.3 to 60.7 on each axis.
        arcBounds.set(
                padding + halfStrokeWidth,
                padding + halfStrokeWidth,
                viewWidth - padding - halfStrokeWidth,
                viewHeight - padding - halfStrokeWidth);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The background ring covers all 360 degrees and is drawn first, so the progress arc
        // paints on top of it.
        canvas.drawArc(arcBounds, 0f, 360f, true, backgroundPaint);
        // A start of -90 degrees is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, progressPaint);
    }

    /**
     * The value is clamped to 0..100 and mapped linearly to degrees: 25 gives 90, and 150 is
     * clamped to 100, which gives 360.
     */
    public final void setPercent(int value) {
        if (value < 0) {
            value = 0;
        }

        if (value > 100) {
            value = 100;
        }

        sweepAngle = (value / 100.0f) * 360f;
        invalidate();
    }
}
