/*
 * Settings screen with one switch that turns clipboard history on or off. The switch starts from
 * ClipboardStore's current state and writes each change to the same preference key that the
 * manager's agree button sets to true.
 */
package com.oh.app.mmodxules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.ClipboardStore;
import com.oh.app.R;

public final class ClipboardSettingActivity extends BaseActivity {

    /**
     * Writes every toggle at once; ClipboardManagerActivity checks isEnabled again in its onStart.
     */
    public static final void onSwitchChanged(CompoundButton button, boolean checked) {
        ClipboardStore.preferences.putBoolean(ClipboardStore.ENABLED_KEY, checked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_setting);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar(findViewById(R.id.toolbar));

        SwitchCompat clipboardSwitch = findViewById(R.id.clipboard_switch);
        clipboardSwitch.setChecked(ClipboardStore.INSTANCE.isEnabled());
        // Attached after setChecked, so setting the initial state is not written back as a change.
        clipboardSwitch.setOnCheckedChangeListener(ClipboardSettingActivity::onSwitchChanged);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home only closes the screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
