/*
 * A text view that, outside the layout editor, reads a typeface name from its XML attributes and
 * applies the matching font. The name is joined after a fixed prefix to form an asset path and
 * passed to FontLoader2. The view keeps its default typeface when the attribute is missing or
 * loading returns null.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvono.landroids.acts.support.FontLoader2;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.common.R;

import java.util.LinkedHashMap;

public final class TypefaceTextView extends AppCompatTextView {
    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new LinkedHashMap();
        // Skipped in edit mode so the design preview does not try to load font assets; a null
        // attribute set also leaves the default font.
        if (!isInEditMode() && attrs != null) {
            TypedArray styled =
                    context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            String name = styled.getString(R.styleable.TypefaceTextView_typeface_name);
            // Recycled right after reading the one string, before any font loading starts.
            styled.recycle();

            String fontName = name;
            if (fontName != null) {
                FontLoader2 fontLoader2 = FontLoader2.INSTANCE;
                String assetPath =
                        Preconditions.concat(
                                StringDecryptor.decrypt(""), fontName);
                Typeface typeface = FontLoader2.loadTypeface(assetPath);
                // A null result leaves the inherited typeface in place rather than clearing it.
                if (typeface != null) {
                    setTypeface(typeface);
                }
            }
        }
    }
}
