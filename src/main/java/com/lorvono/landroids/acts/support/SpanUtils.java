/*
 * Static helpers for comparing, sorting and rounding values, and for turning dp into pixels and
 * resources into colours. All dp conversions use the system display density.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Helper bag: comparisons, sorting, rounding, and dp/colour helpers (Companion, Converters, Units). */
public final class SpanUtils {
    private SpanUtils() {}

    /**
     * Reads the system resources' density, not an app context's, so it needs no context.
     */
    static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compare(Comparable a, Comparable b) {
        return Base64Codec.LineSplitter.compareValues(a, b);
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        Collections.sort(list, comparator);
    }

    /**
     * Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
     */
    public static int roundToWhole(float value) {
        return Math.round(value);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Rounded to whole pixels. 3 dp at density 2.625 is 7.875, which rounds to 8.
         */
        public static int dp(int value) {
            return Math.round(value * density());
        }

        /**
         * Unlike dp, this does not round: 3 dp at density 2.625 stays 7.875.
         */
        public static float dpToPx(float value) {
            return value * density();
        }

        public static float toPx(float value) {
            return value * density();
        }

        /**
         * Uses AppContextHolder2.context, which must be set before this is called.
         */
        public static int getColor(int colorRes) {
            return ContextCompat.getColor(AppContextHolder2.context, colorRes);
        }
    }

    public static final class Converters {
        private Converters() {}

        public static int dpToPx(int value) {
            return Math.round(value * density());
        }

        public static <T> ArrayList<T> toList(T[] items) {
            // Copies into a new ArrayList, so the result can grow and is separate from the array.
            return new ArrayList<>(Arrays.asList(items));
        }
    }

    public static final class Units {
        private Units() {}

        public static float dpToPx(float value) {
            return value * density();
        }
    }
}
