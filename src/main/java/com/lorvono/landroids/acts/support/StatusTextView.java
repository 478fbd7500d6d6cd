/*
 * Centered text view that shows a day of the week, turned into text by a formatter.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.time.DayOfWeek;

@SuppressLint("ViewConstructor")
public class StatusTextView extends AppCompatTextView {

    public TextFormatter formatter = TextFormatter.DEFAULT;
    public DayOfWeek item;

    public StatusTextView(Context context, DayOfWeek item) {
        super(context, null);
        this.setGravity(Gravity.CENTER);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        this.item = item;
        // Field initializers run before this line, so the DEFAULT formatter is used; a formatter
        // assigned later does not update the shown text.
        setText(formatter.format(item));
    }

}
