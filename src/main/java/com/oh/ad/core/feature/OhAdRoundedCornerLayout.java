/*
 * Clips its children and its own drawing to a rounded rectangle the size of the view. The radius
 * comes from the corner_radius layout attribute and defaults to 0. onSizeChanged rebuilds the clip
 * path, and both draw and dispatchDraw clip the canvas to it before delegating.
 */
package com.oh.ad.core.feature;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Preconditions;
import com.oh.ad.core.R;

public final class OhAdRoundedCornerLayout extends FrameLayout {
  /**
   * Rebuilt from cornerRadius on each size change, so a new radius takes effect only at the next
   * size change.
   */
  public final Path clipPath = new Path();
  public final Paint paint = new Paint();
  public float cornerRadius;

  public OhAdRoundedCornerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
    paint.setAntiAlias(true);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    // Any failure reading attributes is swallowed, leaving cornerRadius at 0 and square corners;
    // the typed array is recycled either way.
    if (attrs != null) {
      TypedArray a = null;
      try {
        a = context.obtainStyledAttributes(attrs, R.styleable.OhAdRoundedCornerLayout);
        cornerRadius =
            a.getDimension(R.styleable.OhAdRoundedCornerLayout_corner_radius, 0.0F);
      } catch (Throwable e) {
        // noop.
      }
      if (a != null) {
        a.recycle();
      }
    }
  }

  /**
   * A layout with no background of its own can skip draw() and reach dispatchDraw directly, so
   * children are clipped here too.
   */
  @Override public void dispatchDraw(Canvas canvas) {
    Preconditions.checkNotNullParameter(canvas, StringDecryptor.decrypt(""));
    final int saveCount = canvas.save();
    canvas.clipPath(clipPath);
    super.dispatchDraw(canvas);
    canvas.restoreToCount(saveCount);
  }

  /**
   * Clips the background and foreground the view draws itself.
   */
  @Override public void draw(Canvas canvas) {
    Preconditions.checkNotNullParameter(canvas, StringDecryptor.decrypt(""));
    final int saveCount = canvas.save();
    canvas.clipPath(clipPath);
    super.draw(canvas);
    canvas.restoreToCount(saveCount);
  }

  @Override public void onSizeChanged(int width, int height, int oldw, int oldh) {
    super.onSizeChanged(width, height, oldw, oldh);
    float w = width;
    float h = height;
    RectF rectF = new RectF(0, 0, w, h);
    clipPath.reset();
    float radius = cornerRadius;
    // A 200x100 view with radius 16 gets a 200x100 rectangle whose corners are 16-pixel quarter
    // circles.
    clipPath.addRoundRect(rectF, radius, radius, Path.Direction.CW);
    clipPath.close();
  }
}
