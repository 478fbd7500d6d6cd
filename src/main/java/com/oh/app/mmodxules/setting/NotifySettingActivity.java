/*
 * A settings screen with seven switches, each turning one kind of notification on or off. onCreate
 * reads each switch's stored value from BoostSettings.prefs, defaulting to true, and then attaches
 * a static handler. Each handler writes the new value back under its key and logs an analytics
 * event only when the switch is turned off. Switches, keys and handlers are paired only by the
 * calls in onCreate, so a handler bound to the wrong switch would save under the wrong key.
 */
package com.oh.app.mmodxules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BoostSettings;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

public final class NotifySettingActivity extends BaseActivity
{
    
    public static final void onBoostNotifyChanged(CompoundButton button, boolean isChecked)
    {
        // Saved on every toggle, so nothing needs saving when the screen closes.
        BoostSettings.prefs.setBoolean(BoostSettings.KEY_BOOST_NOTIFY, isChecked);
        // Turning a switch on records no event; only switching it off is logged.
        if (!isChecked)
        {
            Analytics.logEvent(StringDecryptor.decrypt(""), null);
        }
        
    }
    
    public static final void onCpuCoolerNotifyChanged(CompoundButton button, boolean isChecked)
    {
        // Same pattern as the boost switch, for the CPU cooler key.
        BoostSettings.prefs.setBoolean(BoostSettings.KEY_CPU_COOLER_NOTIFY, isChecked);
        if (!isChecked)
        {
            Analytics.logEvent(StringDecryptor.decrypt(""), null);
        }
        
    }
    
    public static final void onClipboardNotifyChanged(CompoundButton button, boolean isChecked)
    {
        // Same pattern, for the clipboard key.
        BoostSettings.prefs.setBoolean(BoostSettings.KEY_CLIPBOARD_NOTIFY, isChecked);
        if (!isChecked)
        {
            Analytics.logEvent(StringDecryptor.decrypt(""), null);
        }
        
    }
    
    public static final void onCleanNotifyChanged(CompoundButton button, boolean isChecked)
    {
        // Same pattern, for the clean key.
        BoostSettings.prefs.setBoolean(BoostSettings.KEY_CLEAN_NOTIFY, isChecked);
        if (!isChecked)
        {
            Analytics.logEvent(StringDecryptor.decrypt(""), null);
        }
        
    }
    
    public static final void onSecurityNotifyChanged(CompoundButton button, boolean isChecked)
    {
        // Same pattern, for the security key.
        BoostSettings.prefs.setBoolean(BoostSettings.KEY_SECURITY_NOTIFY, isChecked);
        if (!isChecked)
        {
            Analytics.logEvent(StringDecryptor.decrypt(""), null);
        }
        
    }
    
    public static final void onBatteryNotifyChanged(CompoundButton button, boolean isChecked)
    {
        // Same pattern, for the battery key.
        BoostSettings.prefs.setBoolean(BoostSettings.KEY_BATTERY_NOTIFY, isChecked);
        if (!isChecked)
        {
            Analytics.logEvent(StringDecryptor.decrypt(""), null);
        }
        
    }
    
    public static final void onWebPageNotifyChanged(CompoundButton button, boolean isChecked)
    {
        // Same pattern, for the web page key; it is the last of the seven handlers onCreate wires
        // up.
        BoostSettings.prefs.setBoolean(BoostSettings.KEY_WEB_PAGE_NOTIFY, isChecked);
        if (!isChecked)
        {
            Analytics.logEvent(StringDecryptor.decrypt(""), null);
        }
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // The toolbar's home button closes the screen, and the event is still passed on to the
            // superclass afterwards.
            this.finish();
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting_notify);
        StatusBarHelper from = StatusBarHelper.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        ((ViewGroup) this.findViewById(R.id.root_view))
                .setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.setupToolbar((Toolbar) findViewById(R.id.toolbar));
        View view = this.findViewById(R.id.boost_notify_switch);
        SwitchCompat switchView = (SwitchCompat) view;
        // setChecked runs before the listener is attached, so setting the starting state does not
        // call the handler, write prefs or log an event. The default of true means a switch the
        // user never touched shows as on.
        switchView.setChecked(BoostSettings.prefs.getBoolean(BoostSettings.KEY_BOOST_NOTIFY, true));
        // The cast turns the static method reference into a
        // CompoundButton.OnCheckedChangeListener; the handler ignores the button argument and uses
        // only isChecked.
        switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) NotifySettingActivity::onBoostNotifyChanged);
        view = this.findViewById(R.id.clean_notify_switch);
        switchView = (SwitchCompat) view;
        // The clean switch follows the same read-then-attach order, as do all the switches below.
        switchView.setChecked(BoostSettings.prefs.getBoolean(BoostSettings.KEY_CLEAN_NOTIFY, true));
        switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) NotifySettingActivity::onCleanNotifyChanged);
        view = this.findViewById(R.id.cpu_cooler_notify_switch);
        switchView = (SwitchCompat) view;
        switchView.setChecked(BoostSettings.prefs.getBoolean(BoostSettings.KEY_CPU_COOLER_NOTIFY, true));
        switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) NotifySettingActivity::onCpuCoolerNotifyChanged);
        view = this.findViewById(R.id.battery_state_notify_switch);
        switchView = (SwitchCompat) view;
        switchView.setChecked(BoostSettings.prefs.getBoolean(BoostSettings.KEY_BATTERY_NOTIFY, true));
        switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) NotifySettingActivity::onBatteryNotifyChanged);
        view = this.findViewById(R.id.security_notify_switch);
        switchView = (SwitchCompat) view;
        switchView.setChecked(BoostSettings.prefs
                .getBoolean(BoostSettings.KEY_SECURITY_NOTIFY, true));
        switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) NotifySettingActivity::onSecurityNotifyChanged);
        view = this.findViewById(R.id.web_page_notify_switch);
        switchView = (SwitchCompat) view;
        switchView.setChecked(BoostSettings.prefs
                .getBoolean(BoostSettings.KEY_WEB_PAGE_NOTIFY, true));
        switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) NotifySettingActivity::onWebPageNotifyChanged);
        view = this.findViewById(R.id.clipboard_notify_switch);
        switchView = (SwitchCompat) view;
        switchView.setChecked(BoostSettings.prefs
                .getBoolean(BoostSettings.KEY_CLIPBOARD_NOTIFY, true));
        // The last of the seven pairs; every switch ends up with its own key and a matching
        // handler.
        switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) NotifySettingActivity::onClipboardNotifyChanged);
    }
}
