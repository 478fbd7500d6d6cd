/*
 * Drawable that fills a rounded rectangle with one Paint. When compat padding is on, the rectangle
 * is shrunk from the bounds by the padding RoundRectMath computes for the shadow size and corner
 * radius.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** CardView's RoundRectDrawable: a filled round rect, inset for the shadow when the card pads for it. */
public class RoundRectDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    public final Rect boundsI = new Rect();
    public float cornerRadius;
    public float shadowSize;
    public boolean useCompatPadding = false;
    public boolean preventCornerOverlap = true;

    public RoundRectDrawable(int color, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        paint.setColor(color);
        // The bounds start empty, so this only sets up the two rects; onBoundsChange computes the
        // real ones later.
        updatePadding(null);
    }

    public void updatePadding(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        // Changing cornerRadius, shadowSize or either flag has no effect until updatePadding runs
        // again, for example on a bounds change.
        if (useCompatPadding) {
            float vInset = RoundRectMath.calculateVerticalPadding(cornerRadius, shadowSize, preventCornerOverlap);
            float hInset = RoundRectMath.calculateHorizontalPadding(cornerRadius, shadowSize, preventCornerOverlap);
            // Example: radius 10, shadow 4, corner padding on gives a vertical padding of 6 + 2.93
            // ≈ 8.93 and a horizontal padding of 4 + 2.93 ≈ 6.93. Rounded up, bounds (0,0,100,60)
            // become (7,9,93,51).
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePadding(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, because the area outside the rounded corners is left
        // undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
