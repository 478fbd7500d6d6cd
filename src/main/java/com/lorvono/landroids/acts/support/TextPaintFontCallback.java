/*
 * Wraps another font callback. A retrieved typeface is first applied to the held TextPaint through
 * the applier and then passed on to the delegate. Failures go straight to the delegate.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public class TextPaintFontCallback extends TextAppearanceFontCallback {
    public final FontPaintApplier applier;
    public final TextPaint paint;
    public final TextAppearanceFontCallback delegate;

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromCache) {
        // Applied first, so the paint already carries the new typeface when the delegate is
        // called.
        this.applier.apply(this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, fromCache);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // The paint is left as it was when retrieval fails.
        this.delegate.onFontRetrievalFailed(reason);
    }

    public TextPaintFontCallback(FontPaintApplier applier, TextPaint paint, TextAppearanceFontCallback delegate) {
        this.applier = applier;
        this.paint = paint;
        this.delegate = delegate;
    }
}
