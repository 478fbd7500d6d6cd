/*
 * Turns a drawable resource into a Bitmap. decodeResource decodes bitmap files directly, while
 * decodeSvg, which loadBitmap forwards to, also renders vector and other drawables onto a fresh
 * canvas.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Bitmaps from drawable resources (bitmap files or vector drawables). */
public final class BitmapUtils {
    private BitmapUtils() {}

    public static Bitmap decodeResource(Context context, int drawableRes) {
        return BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }

    /** Draws the drawable (e.g. a vector) into a bitmap of its intrinsic size. */
    public static Bitmap decodeSvg(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // A bitmap drawable already holds a bitmap, so it is returned as is rather than redrawn.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // failing on a zero or negative size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bounds must be set before draw, or the drawable paints into its default empty bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap loadBitmap(Context context, int drawableRes) {
        return decodeSvg(context, drawableRes);
    }
}
