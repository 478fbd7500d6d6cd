/*
 * On click, appends the label of the button at index 18 plus a fixed suffix to the calculator's
 * expression. It then shows the expression with the cursor at its end and marks that no result is
 * showing.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorButtonListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    public CalculatorButtonListener(CalculatorActivity acts, Button[] buttons) {
        this.activity = acts;
        this.buttons = buttons;
    }

    @Override
    public void onClick(View v) {
        // The array must have at least 19 entries, or this throws ArrayIndexOutOfBoundsException.
        activity.expression += buttons[18].getText() + Strings.decrypt("SQ==");
        activity.display.setText(activity.expression);
        activity.display.setSelection(activity.expression.length());
        activity.resultShown = false;
    }
}
