/*
 * Click handler that appends one calculator button's label, plus a fixed decoded suffix, to the
 * activity's expression and then shows it in the display.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorButtonListener3 implements View.OnClickListener {



    @Override
    public void onClick(View v) {
        // Reads the label of the button at index 20, so the array must hold at least 21 buttons.
        activity.expression = activity.expression + buttons[20].getText() + StringDecryptor.decrypt("SQ==");
        activity.display.setText(activity.expression);
        // Puts the cursor at the end, so further input goes after the appended text.
        activity.display.setSelection(activity.expression.length());
        activity.resultShown = false;
    }

    public final CalculatorActivity activity;
    public final Button[] buttons;

    public CalculatorButtonListener3(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }
}
