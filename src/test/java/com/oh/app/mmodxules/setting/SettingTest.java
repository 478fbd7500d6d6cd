/*
 * Robolectric tests of the settings screens reached from the profile tab. Switch states must
 * survive recreating the activity, and the call assistant switch must request its phone
 * permissions and react to both a denial and a grant. Rows must open the notify settings, the
 * virus ignore list and the boost ignore list. The helpers open SettingActivity through the
 * profile row, rebuild an activity from its own intent, and find switches by id. A restart
 * finishes the old instance and builds a new one, so a state carries over only if it was stored.
 */
package com.oh.app.mmodxules.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.lorvono.landroids.acts.support.BlockListManager;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The settings' store names and keys are hidden, so every switch here is kept under the same key, with the
// launcher's consent flag: a switch's first state is what the last of them wrote
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * The permissions the call assistant must ask for; the test checks that the request includes
     * all of them and later grants exactly these.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
            Manifest.permission.ANSWER_PHONE_CALLS};

    // The settings row is hidden on the profile (ProfileViewHolder.java:86), but its listener is set
    private static SettingActivity openSettings() {
        // Tab 3 is the profile, and performClick returns true only when a click listener is
        // attached, which the assertion requires.
        MainActivity main = AppStart.toTab(3);
        assertTrue(main.findViewById(R.id.profile_setting_group).performClick());
        return AppStart.next(main, SettingActivity.class);
    }

    /**
     * Rebuilds the same activity class from the intent it was started with and runs it through
     * setup, so anything it shows comes from stored state. The unchecked cast holds because
     * getClass on a T gives T's class or a subclass.
     */
    private static <T extends Activity> T restart(T activity) {
        Intent intent = activity.getIntent();
        activity.finish();
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) activity.getClass();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static SwitchCompat switchOf(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void switchesKeepTheirStateAndTheCallAssistantAsksForItsPermissions() {
        SettingActivity setting = openSettings();
        // The call assistant starts off, while the notify switch's first state is read rather than
        // assumed.
        assertFalse(switchOf(setting, R.id.call_assistant_switch).isChecked());
        boolean notifying = switchOf(setting, R.id.notify_setting_switch).isChecked();
        // Each click flips the stored value, so two flips with a restart after each must bring
        // back the state first read.
        switchOf(setting, R.id.notify_setting_switch).performClick();
        setting = restart(setting);
        assertEquals(!notifying, switchOf(setting, R.id.notify_setting_switch).isChecked());
        switchOf(setting, R.id.notify_setting_switch).performClick();
        setting = restart(setting);
        assertEquals(notifying, switchOf(setting, R.id.notify_setting_switch).isChecked());

        // Without its permissions the call assistant asks for them; a denial turns it off and opens the app's settings
        switchOf(setting, R.id.call_assistant_switch).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(setting).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(CALL_PERMISSIONS)));
        // One denial per requested permission, in the same order, passed back to the activity with
        // the request code it used.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        setting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertFalse(switchOf(setting, R.id.call_assistant_switch).isChecked());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());
        // After the denial the block list is still reported as non-empty.
        assertFalse(BlockListManager.INSTANCE.isBlacklistEmpty());

        Application app = RuntimeEnvironment.getApplication();
        // With every permission granted, the same click turns the switch on at once, and both the
        // on state and the later off state must survive a restart.
        shadowOf(app).grantPermissions(CALL_PERMISSIONS);
        switchOf(setting, R.id.call_assistant_switch).performClick();
        assertTrue(switchOf(setting, R.id.call_assistant_switch).isChecked());
        setting = restart(setting);
        assertTrue(switchOf(setting, R.id.call_assistant_switch).isChecked());
        switchOf(setting, R.id.call_assistant_switch).performClick();
        setting = restart(setting);
        assertFalse(switchOf(setting, R.id.call_assistant_switch).isChecked());
    }

    @Test
    public void rowsOpenTheNotifySwitchesAndTheIgnoreLists() {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.notify_setting_button).performClick();
        NotifySettingActivity notify = AppStart.next(setting, NotifySettingActivity.class);
        // Read first and compared after a restart, the same way as the switch on the settings
        // screen.
        boolean notifying = switchOf(notify, R.id.cpu_cooler_notify_switch).isChecked();
        switchOf(notify, R.id.cpu_cooler_notify_switch).performClick();
        notify = restart(notify);
        assertEquals(!notifying, switchOf(notify, R.id.cpu_cooler_notify_switch).isChecked());

        setting.findViewById(R.id.virus_ignore_list_button).performClick();
        VirusIgnoreListActivity virus = AppStart.next(setting, VirusIgnoreListActivity.class);
        // The list shows its empty text, so it holds no entries here.
        assertEquals(View.VISIBLE, virus.findViewById(R.id.empty_text).getVisibility());

        // The boost ignore list itself stops on a hidden divider colour (GridDividerDecoration.java:29)
        setting.findViewById(R.id.phone_boost_ignore_button).performClick();
        // Only the started intent's target class is checked; the ignore-list activity itself is
        // not built.
        assertEquals(BoostIgnoreListActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
