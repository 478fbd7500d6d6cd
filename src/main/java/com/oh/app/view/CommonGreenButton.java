/*
 * A text view styled as a green primary button: its text paint draws both fill and a 0.5dp
 * anti-aliased stroke, which thickens the glyphs slightly, and its background is the
 * primary_button_green drawable.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvono.landroids.acts.support.ArrayUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.common.R;

import java.util.LinkedHashMap;

public final class CommonGreenButton extends AppCompatTextView {
    public CommonGreenButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new LinkedHashMap();
        // dpFloat converts 0.5dp to pixels, so the stroke keeps the same physical width on screens
        // of any density.
        getPaint().setStrokeWidth(ArrayUtils.SpanUtils.dpFloat(0.5f));
        getPaint().setAntiAlias(true);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        setBackgroundResource(R.drawable.primary_button_green);
    }
}
