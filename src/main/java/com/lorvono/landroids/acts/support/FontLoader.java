/*
 * Abstract source of Typeface objects, each loaded from a given path string.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Typeface;

public abstract class FontLoader {
    public abstract Typeface loadTypeface(String path);
}
