/*
 * Lays out a figure and its unit side by side: two white text views, the figure at 48sp and the
 * unit at 18sp, bottom-aligned with a 4dp gap. Each setter turns its input into a value and unit
 * pair and hands it to show, which only sets the two texts.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.oh.app.R;

/**
 * A figure in large type with its unit in small type beside it: a file size (bytes), a temperature drop
 * (degrees) or a saved time (milliseconds, shown in minutes).
 */
public final class FormatScaleView extends LinearLayout {
    public final TextView valueView;
    public final TextView unitView;

    public FormatScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        valueView = new TextView(context);
        valueView.setTextColor(Color.WHITE);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48f);
        valueView.setIncludeFontPadding(false);
        unitView = new TextView(context);
        unitView.setTextColor(Color.WHITE);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams unitParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // density turns 4dp into pixels, so a density of 2.0 gives 8px; the cast drops any
        // fraction.
        unitParams.leftMargin = (int) (4 * getResources().getDisplayMetrics().density);
        addView(unitView, unitParams);
    }

    public final void setSize(long size) {
        String text = FileSizeFormatter.INSTANCE.formatFileSize(size, true);
        // The formatted size is split at its last space: the part before becomes the figure and
        // the part after becomes the unit. With no space, the whole text is the figure and the
        // unit is left empty.
        int space = text.lastIndexOf(' ');
        if (space < 0) {
            show(text, "");
        } else {
            show(text.substring(0, space), text.substring(space + 1));
        }
    }

    public final void setDegree(int degree) {
        show(String.valueOf(degree), getContext().getString(R.string.done_page_degree_unit));
    }

    public final void setSaveTime(long millis) {
        // Integer division keeps whole minutes only: 150000 ms shows 2, and anything under 60000
        // shows 0.
        show(String.valueOf(millis / 60000), getContext().getString(R.string.done_page_minute_unit));
    }

    private void show(String value, String unit) {
        valueView.setText(value);
        unitView.setText(unit);
    }
}
