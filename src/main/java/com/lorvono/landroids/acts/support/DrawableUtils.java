/*
 * Turns a Drawable into a Bitmap, converts dp to pixels and reads screen width from the display
 * metrics of AppContextHolder2.context. Density and width are read once into static caches, and
 * later calls return those values until something resets the public fields.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Combined utility for Drawable-to-Bitmap conversion and DP-to-PX conversion.
 */
public class DrawableUtils {

    public static Float densityCache;
    public static Integer screenWidthCache;

    /**
     * Converts a Drawable to Bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;

        // Anything not reporting OPAQUE gets ARGB_8888 so alpha is kept; opaque drawables use the
        // 2-byte RGB_565.
        Bitmap.Config config = (drawable.getOpacity() != android.graphics.PixelFormat.OPAQUE)
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            if (bmpDrawable.getBitmap() != null) {
                // Returns the drawable's own bitmap, so changes to the result show in the
                // drawable.
                return bmpDrawable.getBitmap();
            }
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // With the flag on, the pixel count is checked against 1 MiB divided by bytes per pixel:
        // ARGB_8888 allows 262,144 pixels, e.g. 512x512, and RGB_565 allows twice that.
        if (FeatureFlags.isBitmapSizeCheckEnabled() && width * height > (1 * 1024 * 1024 / ((config == Bitmap.Config.ALPHA_8) ? 1 : (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) ? 2 : 4))) {
            throw new OutOfMemoryError(StringDecryptor.decrypt(""));
        }

        // Sizes of zero or less, such as the -1 reported by drawables without an intrinsic size,
        // become 1 so createBitmap accepts them.
        Bitmap bitmap = Bitmap.createBitmap(
                width > 0 ? width : 1,
                height > 0 ? height : 1,
                config);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Converts DP to pixels (PX) using cached density.
     */
    public static float dpToPx(float dp) {
        if (densityCache == null) {
            // The first call needs AppContextHolder2.context set; with density 2.0, 16 dp gives 32
            // px.
            densityCache = AppContextHolder2.context.getResources().getDisplayMetrics().density;
        }
        return dp * densityCache;
    }

    /**
     * Gets the screen width in pixels (cached).
     */
    public static int getScreenWidth() {
        if (screenWidthCache == null) {
            screenWidthCache = AppContextHolder2.context.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidthCache;
    }
}
