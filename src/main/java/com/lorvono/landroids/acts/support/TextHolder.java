package com.lorvono.landroids.acts.support;

/** Hands a loaded font to its TextFontApplier. */
public class TextHolder implements FontCallback.Listener {
    public final TextFontApplier target;

    public TextHolder(TextFontApplier target) {
        this.target = target;
    }
}
