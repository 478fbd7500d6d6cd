/*
 * Makes a text view whose glyphs are filled and also stroked with a thin line, so they look
 * heavier than regular weight while still using the same typeface.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvono.landroids.acts.support.LineSplitter;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFog;

import java.util.LinkedHashMap;

public final class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        StringDecryptor.checkNotNullParameter(context, StringFog.decrypt(""));
        StringDecryptor.checkNotNullParameter(context, StringFog.decrypt(""));
        new LinkedHashMap<>();
        // A thin stroke on the filled glyphs gives a medium-bold look
        getPaint().setStrokeWidth(LineSplitter.INSTANCE.dpToPx(0.5f));
        // Anti-aliasing smooths the edges that the extra stroke adds to each glyph.
        getPaint().setAntiAlias(true);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
