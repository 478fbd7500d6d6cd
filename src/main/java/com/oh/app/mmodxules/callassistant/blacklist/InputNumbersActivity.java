/*
 * Lets the user type one phone number and add it to the block list. onCreate lays the screen out
 * under a transparent, green-tinted status bar, then wires a text watcher on the input field and a
 * click listener on the OK button. The watcher enables the button, green with white text, once the
 * field holds any text, and disables it, gray, when the field is emptied. Tapping OK runs
 * saveNumber, which stores non-empty input as one block-list item and then closes the activity.
 */
package com.oh.app.mmodxules.callassistant.blacklist;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BlockListManager;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;
import com.oh.app.mmodxules.callassistant.data.BlackListData;

import java.util.Arrays;

public final class InputNumbersActivity extends BaseActivity {

    /**
     * Assigned in onCreate before the watcher is attached; the watcher and saveNumber both treat a
     * null here as fatal.
     */
    public EditText inputField;
    /**
     * Assigned in onCreate only after the text watcher is registered, so it must be set before any
     * text change reaches the watcher.
     */
    public Button okButton;

    /**
     * Static, and called from the OK click listener with the activity. It reads the text at click
     * time, so "123" becomes one item built from "123" passed twice, wrapped in a one-element
     * list. Empty input skips the store but the activity still finishes, so tapping OK on an empty
     * field only closes the screen.
     */
    public static final void saveNumber(InputNumbersActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        EditText editText = activity.inputField;
        if (editText == null) {
            // If fail returns instead of throwing, throw null raises a NullPointerException, so no
            // later code runs with a missing view.
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        String input = editText.getText().toString();
        // TextUtils.isEmpty rejects null and zero-length text only, so input made of spaces passes
        // and is stored as typed.
        if (!TextUtils.isEmpty(input)) {
            BlockListManager.INSTANCE.addToBlacklist(Arrays.asList(new BlackListData.Item[]{new BlackListData.Item(input, input)}));
        }
        // Runs whether or not anything was stored.
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_call_assistant_input_numbers);
        StatusBarHelper helper = StatusBarHelper.EMPTY;
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        // The green overlay is added first and the dim overlay after it.
        statusBarHelper.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
        statusBarHelper.addDimOverlay();
        View rootView = findViewById(R.id.root_view);
        // Keep the content below the transparent status bar
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow reports android.R.id.home, which onOptionsItemSelected turns into
            // finish.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View inputView = findViewById(R.id.edit_text);
        Preconditions.checkNotNullExpressionValue(inputView, StringDecryptor.decrypt(""));
        EditText editText = (EditText) inputView;
        this.inputField = editText;
        if (editText == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        // Only afterTextChanged does work; the other two callbacks are required by the interface
        // and left empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                EditText editText = InputNumbersActivity.this.inputField;
                if (editText == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                } else if (editText.getText().length() > 0) {
                    Button button = InputNumbersActivity.this.okButton;
                    if (button == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    } else if (!button.isEnabled()) {
                        Button button2 = InputNumbersActivity.this.okButton;
                        if (button2 == null) {
                            Preconditions.fail(StringDecryptor.decrypt(""));
                            throw null;
                        }
                        button2.setEnabled(true);
                        Button button3 = InputNumbersActivity.this.okButton;
                        if (button3 == null) {
                            Preconditions.fail(StringDecryptor.decrypt(""));
                            throw null;
                        }
                        button3.setBackgroundResource(R.drawable.primary_button_green);
                        Button button4 = InputNumbersActivity.this.okButton;
                        if (button4 == null) {
                            Preconditions.fail(StringDecryptor.decrypt(""));
                            throw null;
                        }
                        button4.setTextColor(ContextCompat.getColor(InputNumbersActivity.this, R.color.white_color));
                    }
                } else {
                    // The field is empty here, so an enabled button is switched back to disabled,
                    // gray background and faded text.
                    Button button5 = InputNumbersActivity.this.okButton;
                    if (button5 == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    } else if (button5.isEnabled()) {
                        Button button6 = InputNumbersActivity.this.okButton;
                        if (button6 == null) {
                            Preconditions.fail(StringDecryptor.decrypt(""));
                            throw null;
                        }
                        button6.setEnabled(false);
                        Button button7 = InputNumbersActivity.this.okButton;
                        if (button7 == null) {
                            Preconditions.fail(StringDecryptor.decrypt(""));
                            throw null;
                        }
                        button7.setBackgroundResource(R.drawable.primary_button_gray);
                        Button button8 = InputNumbersActivity.this.okButton;
                        if (button8 == null) {
                            Preconditions.fail(StringDecryptor.decrypt(""));
                            throw null;
                        }
                        button8.setTextColor(ContextCompat.getColor(InputNumbersActivity.this, R.color.black_36_transparent));
                    }
                }
            }
        });
        // Looked up after the watcher exists; text set on the field before this point would make
        // the watcher hit its null branch.
        View okView = findViewById(R.id.ok_button);
        Preconditions.checkNotNullExpressionValue(okView, StringDecryptor.decrypt(""));
        Button okButton = (Button) okView;
        this.okButton = okButton;
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveNumber(InputNumbersActivity.this, v);
                }
            });
        } else {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the up arrow but still passes the item to the superclass, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
