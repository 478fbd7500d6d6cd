/*
 * Appends the text of button 29 to the activity's expression, shows it with the cursor at the end,
 * and clears `resultShown`.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorButtonListener4 implements View.OnClickListener {

    public final Button[] buttons;
    public final CalculatorActivity activity;

    public CalculatorButtonListener4(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }

    @Override
    public void onClick(View v) {
        // `buttons` must hold at least 30 entries.
        activity.expression += buttons[29].getText();
        activity.display.setText(activity.expression);
        activity.display.setSelection(activity.expression.length());
        activity.resultShown = false;
    }
}
