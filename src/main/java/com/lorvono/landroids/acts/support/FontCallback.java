/*
 * Material font callback that hands a retrieved Typeface to a TextFontApplier, reached by casting
 * the listener to TextHolder, and on failure hands over the typeface given at construction.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontCallback extends TextAppearanceFontCallback {
    public boolean cancelled;
    public final Typeface typeface;
    public final FontCallback.Listener listener;

    /**
     * Does nothing once cancelled. Otherwise it marks the applier's pendingFont cancelled, which
     * can be this callback itself so that later results are ignored, and calls applyFont only when
     * the typeface actually differs.
     */
    public final void applyTypeface(Typeface font) {
        if (!cancelled) {
            // Throws ClassCastException if the listener is not a TextHolder.
            TextFontApplier applier = ((TextHolder) listener).target;
            FontCallback pending = applier.pendingFont;
            if (pending != null) {
                pending.cancelled = true;
            }

            boolean changed;
            if (applier.currentTypeface != font) {
                applier.currentTypeface = font;
                changed = true;
            } else {
                changed = false;
            }

            if (changed) {
                applier.applyFont();
            }
        }
    }

    public FontCallback(FontCallback.Listener listener, Typeface typeface) {
        this.typeface = typeface;
        this.listener = listener;
    }


    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromCache) {
        applyTypeface(typeface);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // Falls back to the typeface given at construction.
        applyTypeface(typeface);
    }

    public interface Listener {
    }
}
