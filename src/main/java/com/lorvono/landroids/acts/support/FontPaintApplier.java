package com.lorvono.landroids.acts.support;

import android.graphics.Typeface;
import android.text.TextPaint;

/** Material's TextAppearance: puts a loaded typeface on a text paint. */
public interface FontPaintApplier {
    void apply(TextPaint paint, Typeface typeface);
}
