/*
 * Builds a calculator screen. onCreate finds the 30 keys in BUTTON_IDS order and gives each a
 * click that calls onKey with its index, then replaces six of those listeners with listener
 * classes. onKey edits the expression string: it clears it, deletes its last character or appends
 * a key's label. On "=" it parses the string with Evaluator, a recursive-descent parser, formats
 * the result and shows it. resultShown decides whether the next key goes on from a result or
 * starts over.
 */
package com.oh.minitools.calculator;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.CalculatorButtonListener;
import com.lorvono.landroids.acts.support.CalculatorButtonListener3;
import com.lorvono.landroids.acts.support.CalculatorButtonListener4;
import com.lorvono.landroids.acts.support.CalculatorKey25Listener;
import com.lorvono.landroids.acts.support.CalculatorKeyListener;
import com.lorvono.landroids.acts.support.CalculatorKeyListener3;
import com.oh.minitools.R;

/**
 * The calculator of the mini tools: a grid of 30 keys writes an expression into the display and
 * "=" works it out. Keys 18, 20, 21, 25, 26 and 29 have their own listener classes.
 */
public final class CalculatorActivity extends BaseActivity {

    /**
     * The position in this array is the key's index in buttons and in onKey. Indexes 0–4 are sin,
     * cos, tan, ln and log; the overridden ones, 18, 20, 21, 25, 26 and 29, are multiply, plus,
     * minus, 0, dot and e.
     */
    public static final int[] BUTTON_IDS = {
            R.id.btn_sin, R.id.btn_cos, R.id.btn_tan, R.id.btn_ln, R.id.btn_log,
            R.id.btn_left_bracket, R.id.btn_right_bracket, R.id.btn_power, R.id.btn_sqrt, R.id.btn_pi,
            R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_clear, R.id.btn_delete,
            R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_multiply, R.id.btn_divide,
            R.id.btn_plus, R.id.btn_minus, R.id.btn_1, R.id.btn_2, R.id.btn_3,
            R.id.btn_0, R.id.btn_dot, R.id.btn_percent, R.id.btn_equal, R.id.btn_e
    };

    /**
     * Holds the key labels as typed; this is the text that Evaluator parses.
     */
    public String expression = "";
    public EditText display;
    // A result is on the display: the next key starts a new expression
    public boolean resultShown;
    /**
     * Filled in onCreate at the same indexes as BUTTON_IDS, and handed whole to the listener
     * classes.
     */
    public final Button[] buttons = new Button[BUTTON_IDS.length];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        display = findViewById(R.id.et_display);
        // Keeps the system keyboard closed when the display has focus, so text arrives only
        // through the keys.
        display.setShowSoftInputOnFocus(false);
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            buttons[i] = findViewById(BUTTON_IDS[i]);
            final int index = i;
            buttons[i].setOnClickListener(v -> onKey(index));
        }
        // These are set after the loop and replace the generic listener, so a click on these six
        // keys doesn't reach onKey through the lambda.
        buttons[18].setOnClickListener(new CalculatorButtonListener(this, buttons));
        buttons[20].setOnClickListener(new CalculatorButtonListener3(this, buttons));
        buttons[21].setOnClickListener(new CalculatorKeyListener(this, buttons));
        buttons[25].setOnClickListener(new CalculatorKey25Listener(this, buttons));
        buttons[26].setOnClickListener(new CalculatorKeyListener3(this, buttons));
        buttons[29].setOnClickListener(new CalculatorButtonListener4(this, buttons));
    }

    public final void onKey(int index) {
        int id = BUTTON_IDS[index];
        if (id == R.id.btn_clear) {
            expression = "";
        } else if (id == R.id.btn_delete) {
            // Delete on an empty expression does nothing.
            if (!expression.isEmpty()) {
                expression = expression.substring(0, expression.length() - 1);
            }
        } else if (id == R.id.btn_equal) {
            try {
                // Parse errors and number-format errors are RuntimeExceptions, and so is the
                // ArithmeticException that format throws for NaN or infinity, so "1÷0" ends in the
                // error text.
                expression = format(new Evaluator(expression).evaluate());
            } catch (RuntimeException e) {
                // The display shows the error message while the expression is empty, so the next
                // key starts from nothing.
                expression = "";
                display.setText(getString(R.string.calculator_error));
                resultShown = true;
                return;
            }
            // The expression now holds the formatted result, so an operator typed next applies to
            // it.
            show();
            resultShown = true;
            return;
        } else {
            String text = buttons[index].getText().toString();
            // The function keys and √ get "(" added, so that labels matching Evaluator's tokens,
            // such as "sin(", form those tokens.
            if (index < 5 || id == R.id.btn_sqrt) {
                text = text + "(";
            }
            // A digit after a result starts over; an operator goes on from the result
            if (resultShown && (Character.isDigit(text.charAt(0)) || id == R.id.btn_dot)) {
                expression = "";
            }
            expression = expression + text;
        }
        // Any key other than "=" clears the flag, clear and delete included.
        resultShown = false;
        show();
    }

    public final void show() {
        display.setText(expression);
        display.setSelection(expression.length());
    }

    /**
     * Whole values under 1e15 in magnitude print without ".0", so 4.0 becomes "4". Other values
     * are rounded to 10 decimals, so 0.1+0.2 = 0.30000000000000004 becomes "0.3".
     */
    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new ArithmeticException();
        }
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return String.valueOf((long) value);
        }
        String text = String.valueOf(Math.round(value * 1e10) / 1e10);
        // Results that String.valueOf writes with an exponent fall back to the unrounded value.
        // For example, 1.23e-5 rounds to text containing "E". 1e20 also falls back: Math.round
        // caps at the long maximum and the rounded text contains "E", so the output is "1.0E20".
        return text.contains("E") ? String.valueOf(value) : text;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home arrow closes the screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Works out an expression of the keys' texts: + − × ÷ ^ % √ ( ) sin cos tan ln log π e. */
    public static final class Evaluator {
        public final String text;
        public int pos;

        public Evaluator(String text) {
            // Spaces are removed so that tokens match however the text is spaced.
            this.text = text.replace(" ", "");
        }

        public double evaluate() {
            double value = sum();
            // All of the text must be used: "2π" parses 2 and then stops at π, because there is no
            // implied multiplication, so it throws.
            if (pos != text.length()) {
                throw new IllegalArgumentException(text);
            }
            return value;
        }

        /**
         * pos moves only on a match, so a failed eat leaves the parser where it was for the next
         * try.
         */
        public boolean eat(String token) {
            if (text.startsWith(token, pos)) {
                pos += token.length();
                return true;
            }
            return false;
        }

        /**
         * The call chain sum, product, power, unary, atom sets precedence, and the loops make +
         * and − left-associative. Both the minus sign "−" and ASCII "-" are accepted.
         */
        public double sum() {
            double value = product();
            while (true) {
                if (eat("+")) {
                    value += product();
                } else if (eat("−") || eat("-")) {
                    value -= product();
                } else {
                    return value;
                }
            }
        }

        /**
         * × or * multiplies and ÷ or / divides; dividing by zero yields infinity, which format
         * then rejects.
         */
        public double product() {
            double value = power();
            while (true) {
                if (eat("×") || eat("*")) {
                    value *= power();
                } else if (eat("÷") || eat("/")) {
                    value /= power();
                } else {
                    return value;
                }
            }
        }

        /**
         * The recursion makes ^ right-associative: 2^3^2 = 2^9 = 512. Signs bind tighter than ^
         * here, so "−2^2" gives (−2)^2 = 4.
         */
        public double power() {
            double value = unary();
            if (eat("^")) {
                value = Math.pow(value, power());
            }
            return value;
        }

        /**
         * Leading signs nest, so "−−3" is 3.
         */
        public double unary() {
            if (eat("−") || eat("-")) {
                return -unary();
            }
            if (eat("+")) {
                return unary();
            }
            double value = atom();
            // Each trailing % divides by 100: "50%" is 0.5 and "50%%" is 0.005.
            while (eat("%")) {
                value /= 100;
            }
            return value;
        }

        public double atom() {
            // A missing ")" is accepted because eat just returns false, so "(2+3" gives 5.
            if (eat("(")) {
                double value = sum();
                eat(")");
                return value;
            }
            // The function tokens include "(", and bracket parses the argument up to the closing
            // ")".
            if (eat("√(")) {
                return Math.sqrt(bracket());
            }
            // The trigonometric functions take degrees, so sin(30) comes out near 0.5 and formats
            // as "0.5".
            if (eat("sin(")) {
                return Math.sin(Math.toRadians(bracket()));
            }
            if (eat("cos(")) {
                return Math.cos(Math.toRadians(bracket()));
            }
            if (eat("tan(")) {
                return Math.tan(Math.toRadians(bracket()));
            }
            if (eat("ln(")) {
                return Math.log(bracket());
            }
            if (eat("log(")) {
                return Math.log10(bracket());
            }
            if (eat("π")) {
                return Math.PI;
            }
            if (eat("e")) {
                return Math.E;
            }
            int start = pos;
            // Digits and dots are taken greedily, so "1.2.3" passes this scan, and then
            // parseDouble throws a NumberFormatException, which onKey catches.
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            // Nothing numeric at pos is an error; for example, "=" on an empty expression ends
            // here and shows the error text.
            if (start == pos) {
                throw new IllegalArgumentException(text);
            }
            return Double.parseDouble(text.substring(start, pos));
        }

        /**
         * Serves the function arguments the same way atom handles "(", and a missing ")" is also
         * accepted here.
         */
        public double bracket() {
            double value = sum();
            eat(")");
            return value;
        }
    }
}
