/*
 * Static helper that returns the resolved ARGB color for a color resource id by delegating to
 * ContextCompat.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** androidx ContextCompat.getColor under a renamed name. */
public final class ResourceCompat {
    private ResourceCompat() {}

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
