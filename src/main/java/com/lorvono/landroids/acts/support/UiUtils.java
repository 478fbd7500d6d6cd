/*
 * Converts dp to pixels with the system display density and reads string resources through the
 * application context in AppContextHolder2, both via the INSTANCE singleton. The nested Ext class
 * gives static shortcuts to these and adds two small helpers.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;

import java.util.Collection;

/** dp sizes and string resources (INSTANCE), and the Ext helper bag. */
public final class UiUtils {
    public static final UiUtils INSTANCE = new UiUtils();

    private UiUtils() {}

    public final float dpToPx(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public final int dpToPxInt(int value) {
        // The float result is rounded once: at density 1.5, 3 dp gives 4.5, which rounds to 5.
        return Math.round(dpToPx(value));
    }

    public final String getStringRes(int stringRes) {
        return AppContextHolder2.context.getString(stringRes);
    }

    public static final class Ext {
        private Ext() {}

        public static int dpToPx(int value) {
            return INSTANCE.dpToPxInt(value);
        }

        public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
            // Only a Collection reports its size without iteration; any other Iterable gets
            // defaultSize and is not walked.
            return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
        }

        /** Sets the range in bold. */
        public static void applySpan(Spannable text, int start, int end) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
