/*
 * Draws a small done badge: a translucent filled hexagon, a white hexagon outline faded by a mask
 * bitmap, and a white check mark. The constructor parses the hexagon shape once into hexagonPath.
 * onSizeChanged fits that shape into the view, inset by 10.43dp, as scaledPath and rebuilds
 * checkPath from fractions of the view size. onDraw only paints these prepared paths, so it
 * depends on onSizeChanged having run. The scale field, which starts at 1, zooms only the check
 * mark around the view centre.
 */
package com.oh.app.mmodxules.donepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.BitmapUtils;
import com.lorvono.landroids.acts.support.ViewUtils.SpanUtils;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

public final class DoneHexagonSmallView extends View {
	public final Paint strokePaint;
	public final Paint outlinePaint;
	public final Paint fillPaint;
	public final Paint maskPaint;

	public final Path checkPath;
	public final Path hexagonPath;
	public final Path scaledPath;
	public float scale;

	public Bitmap maskBitmap;

	public DoneHexagonSmallView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStrokeWidth(SpanUtils.dpToPx(3.5f));

		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStrokeWidth(SpanUtils.intDpToPx(5));

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setColor(SpanUtils.getColor(R.color.white_20_transparent));
		fillPaint.setStrokeWidth(SpanUtils.dpToPx(3.5f));

		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps layer pixels only where the mask is opaque, multiplying their alpha by the
		// mask's alpha.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		hexagonPath = new Path();
		scaledPath = new Path();
		checkPath = new Path();
		scale = 1.f;

		SpanUtils.parsePath(StringDecryptor.decrypt(""), hexagonPath);

		// When this is null, onDraw skips the masked outline and draws only the fill and the
		// check.
		maskBitmap = BitmapUtils.decodeResource(context, R.drawable.png_main_circle_mask);
	}

	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		{
			RectF originalBox = new RectF();
			hexagonPath.computeBounds(originalBox, true);

			float padding = SpanUtils.dpToPx(10.43f);
			RectF targetBox = new RectF(padding, padding, w - padding, h - padding);

			Matrix matrix = new Matrix();
			// CENTER keeps the aspect ratio and centres the shape. For example, a 120x100 px view
			// with 10 px padding gives a 100x80 target, so square bounds become 80x80, offset 10
			// px further on each side horizontally.
			matrix.setRectToRect(originalBox, targetBox, Matrix.ScaleToFit.CENTER);

			// The result is written to scaledPath, so hexagonPath stays original and later size
			// changes scale from the unmodified shape.
			hexagonPath.transform(matrix, scaledPath);
		}

		{
			checkPath.reset();
			// In a 200x200 view the stroke starts at (65,102) and bends at (90,120).
			checkPath.moveTo(getWidth() * 32.5f / 100.f, getHeight() * 51.f / 100.f);
			checkPath.lineTo(getWidth() * 45.f / 100.f, getHeight() * 60.f / 100.f);
			checkPath.lineTo(getWidth() * 64.5f / 100.f, getWidth() * 38.f / 100.f);
		}
	}

	@Override
	public void onDraw(final Canvas canvas) {
		canvas.drawPath(scaledPath, fillPaint);

		// setup mask and stroke
		if (maskBitmap != null) {
			// The offscreen layer confines the DST_IN mask to the outline drawn inside it, so the
			// fill already on the canvas is not masked. restoreToCount then composites the layer
			// back.
			int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), strokePaint, Canvas.ALL_SAVE_FLAG);
			canvas.drawPath(scaledPath, strokePaint);
			//noinspection ConstantConditions
			canvas.drawBitmap(maskBitmap, (getWidth() - maskBitmap.getWidth()) / 2.f, (getHeight() - maskBitmap.getHeight()) / 2.f, maskPaint);
			canvas.restoreToCount(saved);
		}

		canvas.save();
		// Scaling pivots on the view centre. At the initial 1 it has no effect.
		canvas.scale(scale, scale, getWidth() / 2.f, getHeight() / 2.f);
		canvas.drawPath(checkPath, outlinePaint);
		canvas.restore();
	}
}
