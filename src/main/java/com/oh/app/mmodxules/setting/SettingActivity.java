/*
 * Settings screen that links to three sub-pages, stores a notification on/off flag in a key-value
 * store, and switches the call assistant feature on and off through BlockListManager. onCreate
 * wires every row and switch, and keeps the call assistant switch in a field. onResume and
 * onRequestPermissionsResult use that field to resync the switch with
 * BlockListManager.isBlacklistEmpty() or to turn it off. Enabling the call assistant first
 * requests the permissions returned by BlockListManager.createEmptyList. The result callback then
 * reads that list again and either enables the feature or opens the system permission settings and
 * disables it.
 */
package com.oh.app.mmodxules.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BlockListManager;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.NotifyPrefs;
import com.lorvono.landroids.acts.support.PermissionUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

import java.util.Collection;

public final class SettingActivity extends HostActivity {

    /**
     * Assigned in onCreate. onResume and onRequestPermissionsResult read it, and each throws
     * through Preconditions if it is still null.
     */
    public SwitchCompat callAssistantSwitch;

    /**
     * Click handler for the notification-settings row: opens NotifySettingActivity and logs an
     * analytics event with no parameters.
     */
    public static final void openNotifySettingPage(SettingActivity settingActivity, View it) {
        Preconditions.checkNotNull(settingActivity, StringDecryptor.decrypt(""));
        settingActivity.startActivity(new Intent(settingActivity, NotifySettingActivity.class));
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Opens VirusIgnoreListActivity; unlike the notification row, this logs no analytics event.
     */
    public static final void openVirusIgnoreList(SettingActivity settingActivity, View it) {
        Preconditions.checkNotNull(settingActivity, StringDecryptor.decrypt(""));
        settingActivity.startActivity(new Intent(settingActivity, VirusIgnoreListActivity.class));
    }

    /**
     * Opens BoostIgnoreListActivity, also without an analytics event.
     */
    public static final void openBoostIgnoreList(SettingActivity settingActivity, View it) {
        Preconditions.checkNotNull(settingActivity, StringDecryptor.decrypt(""));
        settingActivity.startActivity(new Intent(settingActivity, BoostIgnoreListActivity.class));
    }

    /**
     * Persists the new switch state under NotifyPrefs.KEY_NOTIFY_ENABLED and logs one of two
     * events, chosen by whether the switch was turned on or off. onCreate reads the same key with
     * a default of true, so notifications count as enabled until the user first turns this switch
     * off.
     */
    public static final void onNotifySwitchCheckedChanged(CompoundButton compoundButton, boolean z) {
        KeyValueStore.factory.create(NotifyPrefs.STORE_NAME).putBoolean(NotifyPrefs.KEY_NOTIFY_ENABLED, z);
        Analytics.logEvent(StringDecryptor.decrypt(!z ? "" : ""), null);
    }

    public static final void onCallAssistantCheckedChanged(SettingActivity settingActivity, CompoundButton compoundButton, boolean checked) {
        Preconditions.checkNotNull(settingActivity, StringDecryptor.decrypt(""));
        // Changes that arrive while the activity is not resumed are ignored entirely, so nothing
        // is enabled, disabled, requested or logged.
        if (settingActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            if (checked) {
                // If this collection is non-empty, the feature is not enabled here. Its entries
                // are requested as permissions, and onRequestPermissionsResult decides the
                // outcome.
                Collection<String> blockedPermissions = BlockListManager.INSTANCE.createEmptyList(settingActivity);
                if (!blockedPermissions.isEmpty()) {
                    // Ask for whatever is still missing before enabling the feature
                    Collection permissionCollection = blockedPermissions;
                    String[] emptyArray = new String[0];
                    Object[] permissionArray = permissionCollection.toArray(emptyArray);
                    if (permissionArray != null) {
                        // Request code 0. onRequestPermissionsResult never checks the code and
                        // reads the list again instead.
                        settingActivity.requestPermissions((String[]) permissionArray, 0);
                        return;
                    }
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
                // With nothing to request, the feature is enabled at once and no event is logged;
                // only the turning-off path logs one.
                BlockListManager.INSTANCE.setEnabled(true);
                return;
            }
            BlockListManager.INSTANCE.setEnabled(false);
            Analytics.logEvent(StringDecryptor.decrypt(""), null);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_setting);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        // The status bar is made transparent, so the root view is then padded at the top by
        // StatusBarHelper.statusBarHeight to keep the toolbar out from under it.
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.notify_setting_button).setOnClickListener(view -> openNotifySettingPage(this, view));
        findViewById(R.id.virus_ignore_list_button).setOnClickListener(view -> openVirusIgnoreList(this, view));
        findViewById(R.id.phone_boost_ignore_button).setOnClickListener(view -> openBoostIgnoreList(this, view));
        SwitchCompat notifyButton = findViewById(R.id.notify_setting_switch);
        // The switch is set from the stored flag before its listener is attached, so restoring it
        // neither writes back nor logs an event.
        notifyButton.setChecked(KeyValueStore.factory.create(NotifyPrefs.STORE_NAME).getBoolean(NotifyPrefs.KEY_NOTIFY_ENABLED, true));
        notifyButton.setOnCheckedChangeListener(SettingActivity::onNotifySwitchCheckedChanged);
        View callAssistantView = findViewById(R.id.call_assistant_switch);
        Preconditions.checkExpressionNotNull(callAssistantView, StringDecryptor.decrypt(""));
        this.callAssistantSwitch = (SwitchCompat) callAssistantView;
        SwitchCompat switchCompat = this.callAssistantSwitch;
        if (switchCompat != null) {
            // The checked state mirrors BlockListManager.isBlacklistEmpty(). It is set before the
            // listener is attached, so this first sync cannot start the permission flow.
            switchCompat.setChecked(BlockListManager.INSTANCE.isBlacklistEmpty());
            SwitchCompat switchCompat2 = this.callAssistantSwitch;
            if (switchCompat2 != null) {
                switchCompat2.setOnCheckedChangeListener((buttonView, isChecked) -> onCallAssistantCheckedChanged(this, buttonView, isChecked));
                Analytics.logEvent(StringDecryptor.decrypt(""), null);
                return;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        SwitchCompat switchCompat = this.callAssistantSwitch;
        if (switchCompat != null) {
            // Resynced on every resume, so returning from the permission settings opened by
            // onRequestPermissionsResult shows the current value. Whether this programmatic change
            // reaches BlockListManager depends on the RESUMED check in
            // onCallAssistantCheckedChanged.
            switchCompat.setChecked(BlockListManager.INSTANCE.isBlacklistEmpty());
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar Up arrow closes the screen, but the item is still passed to the superclass,
        // whose return value is used.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNull(permissions, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(grantResults, StringDecryptor.decrypt(""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the list again rather than inspecting grantResults. If nothing remains, the
        // feature is enabled and a toast is shown.
        if (BlockListManager.INSTANCE.createEmptyList(this).isEmpty()) {
            BlockListManager.INSTANCE.setEnabled(true);
            Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            return;
        }
        // Otherwise the switch is unchecked, the system permission settings are opened, and the
        // feature is disabled.
        SwitchCompat switchCompat = this.callAssistantSwitch;
        if (switchCompat != null) {
            switchCompat.setChecked(false);
            PermissionUtils.openPermissionSettings(this);
            BlockListManager.INSTANCE.setEnabled(false);
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
    }
}
