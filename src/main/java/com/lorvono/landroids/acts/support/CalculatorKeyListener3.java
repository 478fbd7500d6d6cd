/*
 * On click, appends the label of the button at index 26 to the calculator's expression. It then
 * shows the expression with the cursor at its end and marks that no result is shown.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorKeyListener3 implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] digitButtons;

    public CalculatorKeyListener3(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.digitButtons = buttons;
    }

    @Override
    public void onClick(View v) {
        // The button array must hold at least 27 buttons for this index to exist.
        activity.expression = activity.expression + digitButtons[26].getText();
        activity.display.setText(activity.expression);
        activity.display.setSelection(activity.expression.length());
        activity.resultShown = false;
    }
}
