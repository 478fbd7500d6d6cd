/*
 * Draws a faint white outline of a vector path, scaled to fit inside the view with a margin. The
 * constructor parses path data into sourcePath once. Each size change maps that path into the
 * view's inset rectangle and writes the result to scaledPath, which onDraw then strokes. Until the
 * first size change, scaledPath is empty and nothing is drawn.
 */
package com.oh.app.mmodxules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.DisplayUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class OptimizeHexagonBackgroundView extends View {

    public final Paint strokePaint;
    public final Path sourcePath;
    public final Path scaledPath;

    public OptimizeHexagonBackgroundView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(DisplayUtils.INSTANCE.dpToPx(7.3f));
        // Alpha 0x2e is 46 of 255, about 18% opacity. It is set after setColor so it replaces the
        // opaque alpha carried in 0xffffffff.
        paint.setAlpha(0x2e);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint = paint;
        sourcePath = new Path();
        scaledPath = new Path();
        DisplayUtils.INSTANCE.parseInto(StringDecryptor.decrypt(""), sourcePath);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecryptor.decrypt(""));
        canvas.drawPath(scaledPath, strokePaint);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        RectF source = new RectF();
        // The inset on every side equals the 7.3dp stroke width, which is more than half the
        // stroke, so the stroked outline stays inside the view's bounds.
        RectF target = new RectF(DisplayUtils.INSTANCE.dpToPx(7.3f), DisplayUtils.INSTANCE.dpToPx(7.3f),
                w - DisplayUtils.INSTANCE.dpToPx(7.3f), h - DisplayUtils.INSTANCE.dpToPx(7.3f));
        sourcePath.computeBounds(source, true);
        Matrix matrix = new Matrix();
        // CENTER scales uniformly and centres along the axis with spare room. For example, source
        // bounds of 100x50 and a 200x200 target give scale 2, a 200x100 shape and 50px margins
        // above and below.
        matrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        // The result goes into scaledPath and leaves sourcePath unchanged, so every resize starts
        // again from the parsed coordinates and scaling never compounds.
        sourcePath.transform(matrix, scaledPath);
    }

}
