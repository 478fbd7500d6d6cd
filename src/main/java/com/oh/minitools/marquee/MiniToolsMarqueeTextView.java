/*
 * A text view that always reports itself as focused, so scrolling that runs only while a view is
 * focused keeps going without real focus.
 */
package com.oh.minitools.marquee;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class MiniToolsMarqueeTextView extends AppCompatTextView {

    public MiniToolsMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // Always report focus so the marquee keeps scrolling
        return true;
    }
}
