/*
 * Animates a path outline as a growing stroke that is drawn twice, once as it is and once mirrored
 * left to right. The constructor parses sourcePath. onSizeChanged scales it into the inset view
 * rectangle and builds a PathMeasure over the result. setProgress stores a fraction and requests a
 * redraw. onDraw cuts the piece of the scaled path that the fraction selects. onDraw needs
 * measure, so onSizeChanged must have run before the first draw.
 */
package com.oh.app.mmodxules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.DisplayUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class OptimizeHexagonView extends View {

    public final Paint strokePaint;
    public final Path sourcePath;
    public final Path scaledPath;
    public final Path segmentPath;
    public int viewWidth;
    public int viewHeight;
    /**
     * Fraction expected in 0..1. At 0 the drawn segment is empty; at 1 it covers 49% to 99% of the
     * path length.
     */
    public float progress;
    public PathMeasure measure;

    public OptimizeHexagonView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xffffffff);
        strokePaint.setStrokeWidth(DisplayUtils.INSTANCE.dpToPx(7.3f));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        sourcePath = new Path();
        scaledPath = new Path();
        segmentPath = new Path();
        DisplayUtils.INSTANCE.parseInto(StringDecryptor.decrypt(""), sourcePath);
    }

    public final void setProgress(final float progress) {
        this.progress = progress;
        // postInvalidate may be called from any thread, so progress can be driven off the UI
        // thread.
        postInvalidate();
    }

    public final float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecryptor.decrypt(""));
        // The segment always starts at 49% of the length and grows by half the length at full
        // progress. For example, progress 0.5 with length 1000 draws from 490 to 740.
        float progress = 0.49f + 0.5f * this.progress;
        PathMeasure measure = this.measure;
        if (measure == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }
        // getSegment appends to its destination, so without this reset the segments from earlier
        // frames would pile up.
        segmentPath.reset();
        // startWithMoveTo is true so the segment begins with a move to its own start point.
        // PathMeasure pins both distances to the range 0 to the path length.
        measure.getSegment(0.49f * measure.getLength(), progress * measure.getLength(), segmentPath, true);
        canvas.drawPath(segmentPath, strokePaint);
        // save and restore limit the mirroring transform to the second draw only.
        canvas.save();
        int width = viewWidth;
        int height = viewHeight;
        // Mirror the segment horizontally around the view's center
        canvas.scale(-1, 1, width / 2.0f, height / 2.0f);
        canvas.drawPath(segmentPath, strokePaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        viewWidth = w;
        viewHeight = h;
        RectF source = new RectF();
        RectF target = new RectF(DisplayUtils.INSTANCE.dpToPx(7.3f), DisplayUtils.INSTANCE.dpToPx(7.3f),
                w - DisplayUtils.INSTANCE.dpToPx(7.3f), h - DisplayUtils.INSTANCE.dpToPx(7.3f));
        sourcePath.computeBounds(source, true);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        sourcePath.transform(matrix, scaledPath);
        // Rebuilt on every size change because the measured length depends on the scaled path.
        // forceClosed is false, so no closing edge is added to the length.
        measure = new PathMeasure(scaledPath, false);
    }

}
