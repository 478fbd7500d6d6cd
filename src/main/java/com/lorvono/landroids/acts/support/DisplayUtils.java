package com.lorvono.landroids.acts.support;

import android.content.res.Resources;
import android.graphics.Path;

import androidx.core.graphics.PathParser;

/** dp sizes and SVG path data. */
public final class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {}

    public final float dpToPx(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Reads SVG path data into the path. */
    public final void parseInto(String pathData, Path path) {
        path.addPath(PathParser.createPathFromPathData(pathData));
    }
}
