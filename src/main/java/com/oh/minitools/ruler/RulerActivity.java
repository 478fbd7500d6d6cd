/*
 * Shows the RulerView under a toolbar and lets the user switch it between its two units by tapping
 * either the unit text or its label.
 */
package com.oh.minitools.ruler;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.minitools.R;

public class RulerActivity extends BaseActivity {
    public TextView changeTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        changeTextView = findViewById(R.id.tv_change);
        TextView label = findViewById(R.id.tv_change_label);
        changeTextView.setOnClickListener(v -> toggleUnitType());
        label.setOnClickListener(v -> toggleUnitType());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the activity, and the superclass still receives the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks the ruler up again on each call and flips its type. Type 0 becomes 1, and any other
     * type becomes 0. The unit text is then set to match the new type.
     */
    public final void toggleUnitType() {
        RulerView rulerView = findViewById(R.id.ruler_view);
        // 0 = inch, 1 = centimetre
        if (rulerView.getUnitType() == 0) {
            rulerView.setUnitType(1);
            changeTextView.setText(StringDecryptor.decrypt("hPz2lNjZ"));
        } else {
            rulerView.setUnitType(0);
            changeTextView.setText(StringDecryptor.decrypt("ifnflsbS"));
        }
    }
}
