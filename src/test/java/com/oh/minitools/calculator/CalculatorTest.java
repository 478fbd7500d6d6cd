/*
 * Drives the calculator screen through its keys under Robolectric and checks the display text
 * after each run of presses. Each test opens its own calculator activity. Every press call then
 * clicks on that same activity, so each assertion sees the state left by all earlier presses in
 * the test. The tests cover how an expression is entered and evaluated, operator grouping, the
 * function keys, delete, clear and the error text.
 */
package com.oh.minitools.calculator;

import android.widget.TextView;

import com.oh.app.AppStart;
import com.oh.app.hymain.MainActivity;
import com.oh.minitools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

// The ×, + and − keys append a hidden string (CalculatorButtonListener:19, CalculatorButtonListener3:14,
// CalculatorKeyListener:19): no expression here uses them
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * Clicks the calculator item on the main screen's tab at index 2 and returns the
     * CalculatorActivity that AppStart.next gives for that click.
     */
    private static CalculatorActivity open() {
        MainActivity main = AppStart.toTab(2);
        main.findViewById(R.id.item_calculator).performClick();
        return AppStart.next(main, CalculatorActivity.class);
    }

    /**
     * Clicks the keys in the order given, then reads the display; with no keys it only reads it.
     */
    private static String press(CalculatorActivity calculator, int... keys) {
        for (int key : keys) {
            calculator.findViewById(key).performClick();
        }
        return ((TextView) calculator.findViewById(R.id.et_display)).getText().toString();
    }

    @Test
    public void keysWriteTheExpressionAndEqualsShowsItsValue() {
        CalculatorActivity calculator = open();
        // The keys write their symbols as typed, brackets included, and nothing is worked out
        // before equals.
        assertEquals("(7÷2)^2", press(calculator, R.id.btn_left_bracket, R.id.btn_7, R.id.btn_divide, R.id.btn_2,
                R.id.btn_right_bracket, R.id.btn_power, R.id.btn_2));
        // (7÷2)^2 = 3.5^2 = 12.25, and the result replaces the expression on the display.
        assertEquals("12.25", press(calculator, R.id.btn_equal));
        // An operator after a result carries on from it: 12.25÷5 = 2.45.
        assertEquals("12.25÷5", press(calculator, R.id.btn_divide, R.id.btn_5));
        assertEquals("2.45", press(calculator, R.id.btn_equal));
        // A digit after a result starts a new expression, giving 9 rather than 2.459.
        assertEquals("9", press(calculator, R.id.btn_9));
    }

    @Test
    public void powersGroupFromTheRightDivisionsFromTheLeftAndFunctionsTakeDegrees() {
        CalculatorActivity calculator = open();
        // Grouped from the right, 2^3^2 is 2^9 = 512; grouped from the left it would be 8^2 = 64.
        assertEquals("512", press(calculator, R.id.btn_2, R.id.btn_power, R.id.btn_3, R.id.btn_power, R.id.btn_2,
                R.id.btn_equal));
        press(calculator, R.id.btn_clear);
        // Worked from the left, 8÷2÷2 is 4÷2 = 2; worked from the right it would be 8÷1 = 8.
        assertEquals("2", press(calculator, R.id.btn_8, R.id.btn_divide, R.id.btn_2, R.id.btn_divide, R.id.btn_2,
                R.id.btn_equal));
        press(calculator, R.id.btn_clear);
        // Only the closing bracket is typed after sin. sin of 30 in degrees is 0.5, where 30
        // radians would give about −0.988.
        assertEquals("0.5", press(calculator, R.id.btn_sin, R.id.btn_3, R.id.btn_0, R.id.btn_right_bracket,
                R.id.btn_equal));
        press(calculator, R.id.btn_clear);
        // log of 100 gives 2, so log is base 10, and equals accepts the bracket left open.
        assertEquals("2", press(calculator, R.id.btn_log, R.id.btn_1, R.id.btn_0, R.id.btn_0, R.id.btn_equal));
        press(calculator, R.id.btn_clear);
        // √9 = 3 and 200% = 2, so 3÷2 = 1.5.
        assertEquals("1.5", press(calculator, R.id.btn_sqrt, R.id.btn_9, R.id.btn_right_bracket, R.id.btn_divide,
                R.id.btn_2, R.id.btn_0, R.id.btn_0, R.id.btn_percent, R.id.btn_equal));
        press(calculator, R.id.btn_clear);
        // π is shown rounded to ten decimal places.
        assertEquals("3.1415926536", press(calculator, R.id.btn_pi, R.id.btn_equal));
    }

    @Test
    public void deleteTakesTheLastKeyAndABadExpressionShowsAnError() {
        CalculatorActivity calculator = open();
        // Delete removes only the last key, the 3, and leaves the expression ending in an
        // operator.
        assertEquals("9÷", press(calculator, R.id.btn_9, R.id.btn_divide, R.id.btn_3, R.id.btn_delete));
        // An expression ending in an operator gives the error string, not a number.
        assertEquals(calculator.getString(R.string.calculator_error), press(calculator, R.id.btn_equal));
        press(calculator, R.id.btn_clear);
        // Division by zero gives the same error string.
        assertEquals(calculator.getString(R.string.calculator_error),
                press(calculator, R.id.btn_1, R.id.btn_divide, R.id.btn_0, R.id.btn_equal));
        // The error is shown, not kept as the expression: the keys after it start a new one
        assertEquals("8", press(calculator, R.id.btn_delete, R.id.btn_8, R.id.btn_equal));
        // Clear empties the display.
        assertEquals("", press(calculator, R.id.btn_clear));
    }
}
