/*
 * Gathers static view helpers in a nested SpanUtils class. Sizes are converted from dp with the
 * system display density, SVG path data is parsed into a Path, and colours are resolved through
 * the application context in AppContextHolder2.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.Resources;
import android.graphics.Path;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

/** Holder of the SpanUtils helper bag: dp sizes and colours. */
public final class ViewUtils {
    private ViewUtils() {}

    public static final class SpanUtils {
        private SpanUtils() {}

        public static float dpToPx(float value) {
            return value * Resources.getSystem().getDisplayMetrics().density;
        }

        public static int intDpToPx(int value) {
            // Example: 7 dp at density 1.5 gives 10.5, which rounds to 11.
            return Math.round(dpToPx(value));
        }

        /** Reads SVG path data into the path. */
        public static void parsePath(String pathData, Path path) {
            // The parsed path is added to whatever the target path already holds rather than
            // replacing it.
            path.addPath(PathParser.createPathFromPathData(pathData));
        }

        public static int getColor(int colorRes) {
            return ContextCompat.getColor(AppContextHolder2.context, colorRes);
        }
    }
}
