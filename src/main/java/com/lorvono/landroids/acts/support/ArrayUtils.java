/*
 * Gathers static helpers for screen sizes, resources, text spans, config map lookups, intents and
 * SVG paths in SpanUtils, reachable through two fields that point to the same instance. Most
 * methods forward to a sibling here or to MapUtils, UiHelpers or LaunchSource, so several names
 * give the same result. Resource lookups read the context in AppContextHolder2, which has to be
 * set first.
 */
package com.lorvono.landroids.acts.support;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.random.PlatformRandomKt;
import kotlin.random.RandomKt;
import kotlin.ranges.LongRange;

/** Holder of the SpanUtils helper bag (dp sizes, resources, config maps, spans), also reachable as spanUtils/spans. */
public final class ArrayUtils {
    /**
     * Both fields refer to this one instance; SpanUtils has only static methods, so callers do not
     * need the instance to use them.
     */
    public static final SpanUtils spanUtils = new SpanUtils();
    public static final SpanUtils spans = spanUtils;

    private ArrayUtils() {}

    public static final class SpanUtils {
        private SpanUtils() {}

        // ---- sizes ----

        public static float dp(float value) {
            // Uses the system display density, not the density of an app context; at density 2.0,
            // dp(16) gives 32.0.
            return value * Resources.getSystem().getDisplayMetrics().density;
        }

        public static float dpFloat(float value) {
            return dp(value);
        }

        public static float toPixels(float value) {
            return dp(value);
        }

        public static int dpToPx(int value) {
            // Rounds to the nearest pixel: at density 1.5, dpToPx(3) is 4.5 and becomes 5.
            return Math.round(dp(value));
        }

        public static int dpToPixels(int value) {
            return dpToPx(value);
        }

        public static int getDp(int value) {
            return dpToPx(value);
        }

        public static long roundToLong(float value) {
            // The cast to double picks the Math.round overload that returns a long, so large
            // values are not clipped to the int range.
            return Math.round((double) value);
        }

        public static int lerp(float fraction, int start, int end) {
            // The cast truncates toward zero: lerp(0.5f, 10, 15) computes 12.5 and returns 12; a
            // fraction outside 0 to 1 goes past the ends.
            return (int) (start + fraction * (end - start));
        }

        public static long nextLong(Random random, LongRange range) {
            // Adapts the Java Random to a Kotlin Random so the result falls inside the range, both
            // ends included.
            return RandomKt.nextLong(PlatformRandomKt.asKotlinRandom(random), range);
        }

        // ---- resources ----

        public static int getColor(int colorRes) {
            // Reads AppContextHolder2.context, so this and getString below need that field set
            // first.
            return ContextCompat.getColor(AppContextHolder2.context, colorRes);
        }

        public static String getString(int stringRes) {
            return AppContextHolder2.context.getString(stringRes);
        }

        public static String getResString(int stringRes) {
            return getString(stringRes);
        }

        public static String formatCount(int count) {
            return String.valueOf(count);
        }

        // ---- spans ----

        public static void setBoldSpan(Spannable text, int start, int end) {
            // Exclusive at both ends: text inserted at the start or end of the range does not take
            // the style; setColorSpan below behaves the same.
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public static void setColorSpan(Spannable text, int colorRes, int start, int end) {
            text.setSpan(new ForegroundColorSpan(getColor(colorRes)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // ---- config maps ----

        public static int getInt(Map<String, ?> map, int def, String... keys) {
            return MapUtils.getInt(map, def, keys);
        }

        public static String getString(Map<String, ?> map, String def, String... keys) {
            return MapUtils.getString(map, def, keys);
        }

        @SuppressWarnings("unchecked")
        public static <T> List<T> getList(Map<String, ?> map, List<T> def, String... keys) {
            return (List<T>) MapUtils.getList(map, def, keys);
        }

        // ---- collections, intents ----

        public static int compare(Integer a, Integer b) {
            return Integer.compare(a, b);
        }

        public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
            // A plain Iterable that is not a Collection has no cheap size, so the default is
            // returned instead.
            return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
        }

        /** The launch source carried by the intent (see LaunchSource). */
        public static String getIntentSource(Intent intent) {
            return intent.getStringExtra(LaunchSource.EXTRA_SOURCE);
        }

        public static void setSource(Intent intent, String source) {
            LaunchSource.Helper.attach(intent, source);
        }

        /** Reads SVG path data into the path. */
        public static void debugPath(String pathData, Path path) {
            // Appends to whatever the path already holds rather than replacing it; register below
            // does the same.
            path.addPath(PathParser.createPathFromPathData(pathData));
        }

        public static void register(String pathData, Path path) {
            debugPath(pathData, path);
        }

        public static <T> int indexOf(T[] items, T element) {
            return UiHelpers.SpanUtils.indexOf(items, element);
        }
    }
}
