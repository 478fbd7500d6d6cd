/*
 * Gathers static view helpers in a nested SpanUtils class. Sizes are converted from dp with the
 * system display density, and colour resources are resolved through the application context in
 * AppContextHolder2. The colour helper also serves span colouring. The bitmap helper reuses a
 * drawable's own bitmap when it can and otherwise draws the drawable into a new one.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/** Holder of the SpanUtils helper bag: dp sizes, colours, spans, bitmaps. */
public final class UiHelpers {
    private UiHelpers() {}

    public static final class SpanUtils {
        private SpanUtils() {}

        /**
         * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, which rounds to 28 px.
         */
        public static int dpToPx(int value) {
            return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
        }

        public static int getColor(int colorRes) {
            return ContextCompat.getColor(AppContextHolder2.context, colorRes);
        }

        public static void applyColorSpan(Spannable text, int colorRes, int start, int end) {
            // EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the range does not take
            // the colour.
            text.setSpan(new ForegroundColorSpan(getColor(colorRes)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public static <T> int indexOf(T[] items, T element) {
            for (int i = 0; i < items.length; i++) {
                // Null-aware equality: a null element matches the first null slot, and null
                // entries never cause a NullPointerException.
                if (items[i] == null ? element == null : items[i].equals(element)) {
                    return i;
                }
            }
            return -1;
        }

        /** androidx core-ktx Drawable.toBitmap(width, height, config) with the masked arguments at their defaults. */
        public static Bitmap toBitmap(Drawable drawable, int width, int height, Bitmap.Config config, int mask) {
            // Each mask bit selects a default. Bit 1 uses the intrinsic width, bit 2 the intrinsic
            // height, and bit 4 no config, so mask 3 sizes the bitmap by the drawable's intrinsic
            // size.
            if ((mask & 1) != 0) {
                width = drawable.getIntrinsicWidth();
            }
            if ((mask & 2) != 0) {
                height = drawable.getIntrinsicHeight();
            }
            if ((mask & 4) != 0) {
                config = null;
            }
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // A BitmapDrawable reuses its own bitmap when its config matches or none was asked
                // for. The bitmap is returned as is when the size matches, otherwise a filtered
                // scaled copy is made.
                if (config == null || bitmap.getConfig() == config) {
                    if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
                        return bitmap;
                    }
                    return Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            }
            // The bounds are saved and restored around drawing, because setBounds changes the
            // drawable wherever else it is shown.
            Rect oldBounds = new Rect(drawable.getBounds());
            // createBitmap throws for a width or height of zero or less, such as the -1 intrinsic
            // size of a drawable that has none.
            Bitmap bitmap = Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(oldBounds);
            return bitmap;
        }
    }
}
