/*
 * Click handler for the calculator screen that appends the label of buttons[21] and a fixed suffix
 * to the activity's expression, then shows the updated text.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorKeyListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    public CalculatorKeyListener(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }

    @Override
    public void onClick(View v) {
        // The array must hold at least 22 buttons, or this indexing throws.
        this.activity.expression = this.activity.expression + this.buttons[21].getText() + StringDecryptor.decrypt("SQ==");
        this.activity.display.setText(this.activity.expression);
        // Putting the cursor after the last character keeps the next input at the end of the text.
        this.activity.display.setSelection(this.activity.expression.length());
        // The display now holds input again rather than a computed result.
        this.activity.resultShown = false;
    }
}
