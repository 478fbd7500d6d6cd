package com.lorvono.landroids.acts.support;

import android.graphics.Typeface;
import android.widget.TextView;

/** Shows a text in the typeface once it is loaded (material's CollapsingTextHelper side of a font load). */
public class TextFontApplier {
    public final TextView view;
    public FontCallback pendingFont;
    public Typeface currentTypeface;

    public TextFontApplier(TextView view) {
        this.view = view;
    }

    public void applyFont() {
        view.setTypeface(currentTypeface);
    }
}
