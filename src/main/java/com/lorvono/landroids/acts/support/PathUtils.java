package com.lorvono.landroids.acts.support;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

/** Lottie's Utils.applyTrimPathIfNeeded for a trim content: start and end in percent, offset in degrees. */
public final class PathUtils {
    private PathUtils() {}

    public static void applyToPath(Path path, Animatable trim) {
        if (trim == null || trim.hidden) {
            return;
        }
        float start = trim.positionAnimation.getValue();
        float end = trim.scaleAnimation.getValue();
        float offset = trim.opacityAnimation.getValue();
        Utils.applyTrimPathIfNeeded(path, start / 100f, end / 100f, offset / 360f);
    }
}
