/*
 * Drives the permission list screen under Robolectric. Each test sets which grants the shadows
 * report, opens the list from the home screen or directly, and reads each row's request button and
 * the count label; after a grant changes, the test runs pause().resume(), and the asserts show the
 * list rereading the grants at that point. The shadow settings, app ops and notification listener
 * setting outlive a single test. setUp therefore sets a known mix before each one, and the @After
 * method and a finally block undo what the tests change. The last test calls the permission
 * service's binder with a raw transaction and reads the reply as an exception header followed by
 * an int.
 */
package com.oh.app.permission;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.lorvono.landroids.acts.support.PermissionHelper;
import com.lorvono.landroids.acts.support.RequiredPermissions;
import com.lorvono.landroids.acts.support.RomInfo;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.permission.acquire.PermissionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    /**
     * Settings.Secure key that NotificationManagerCompat parses for enabled listener components;
     * an empty value leaves no listener granted.
     */
    private static final String LISTENERS = "enabled_notification_listeners";
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Overlay (and with it the background start) and notification access denied; usage access and
        // notifications granted
        ShadowSettings.setCanDrawOverlays(false);
        // androidx keeps the last listener list it read: the setting is written so that it reads it anew
        Settings.Secure.putString(app.getContentResolver(), LISTENERS, "");
        // Granted here; the tests that need usage access denied call usageAccess again with
        // MODE_IGNORED.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
    }

    // The granted listener stays in androidx's copy otherwise, for the tests that run after these
    @After
    public void forgetListeners() {
        Settings.Secure.putString(app.getContentResolver(), LISTENERS, "");
        NotificationManagerCompat.getEnabledListenerPackages(app);
    }

    /**
     * Sets the usage stats app op for this process's uid and package in the shadow AppOpsManager;
     * the asserts show MODE_ALLOWED read as granted and MODE_IGNORED as denied.
     */
    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    // Which rows of the list show their request button (the others show the check mark)
    private static String requestButtons(PermissionRequestActivity list) {
        // Builds one character per row, in row order. After setUp the result is "RR-R-":
        // background start, overlay and notification access are denied, while usage access and
        // notifications are granted.
        ViewGroup rows = list.findViewById(R.id.ll_permissions);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            boolean request = row.findViewById(R.id.btnRequestPermission).getVisibility() == View.VISIBLE;
            // Each row must be in exactly one of two states: the button is shown and the check
            // mark gone, or the reverse.
            assertEquals(request, row.findViewById(R.id.ivPermissionChecked).getVisibility() == View.GONE);
            shown.append(request ? 'R' : '-');
        }
        return shown.toString();
    }

    /**
     * Holds the number of denied rows as text, so it matches the count of 'R's, e.g. "3" beside
     * "RR-R-".
     */
    private static String count(PermissionRequestActivity list) {
        return ((TextView) list.findViewById(R.id.tv_permission_count)).getText().toString();
    }

    @Test
    public void theHomesAlertListsThePermissionsAndEachGrantUpdatesTheList() {
        MainActivity main = AppStart.toMain();
        // The alert only starts an intent; the list is then built from that captured intent so
        // that whatever it carries reaches the activity.
        main.findViewById(R.id.lottieAlert).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<PermissionRequestActivity> controller =
                Robolectric.buildActivity(PermissionRequestActivity.class, opened).setup();
        PermissionRequestActivity list = controller.get();
        assertEquals("RR-R-", requestButtons(list));
        assertEquals("3", count(list));

        // The overlay row's button opens its settings page; back from it, the list shows the grant
        ViewGroup rows = list.findViewById(R.id.ll_permissions);
        // Child 1 is the overlay row in the five-row order.
        rows.getChildAt(1).findViewById(R.id.btnRequestPermission).performClick();
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        // Stands in for coming back from the settings page; granting the overlay also clears
        // background start, so two rows turn to '-' and the count drops from 3 to 1.
        controller.pause().resume();
        assertEquals("---R-", requestButtons(list));
        assertEquals("1", count(list));
        // The list is shown again over itself once the page is answered
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), again.getComponent().getClassName());

        // A permission taken back in the settings shows as denied again
        usageAccess(AppOpsManager.MODE_IGNORED);
        controller.pause().resume();
        // Usage access is row 2, so it turns back to 'R' and the count goes from 1 to 2.
        assertEquals("--RR-", requestButtons(list));
        assertEquals("2", count(list));
        // The list stays open while any row is still denied.
        assertFalse(list.isFinishing());
    }

    @Test
    public void theFlashButtonAsksForEachDeniedPermissionInTurnAndTheListClosesWhenNoneIsLeft() {
        ActivityController<PermissionRequestActivity> controller =
                Robolectric.buildActivity(PermissionRequestActivity.class).setup();
        PermissionRequestActivity list = controller.get();
        // Usage access and notifications are already granted by setUp, so only three settings
        // pages are expected from here.
        list.findViewById(R.id.flash_button).performClick();
        // Background start first: its page is the overlay one
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(list).getNextStartedActivity().getAction());
        controller.pause().resume();
        // Still denied, so the overlay itself comes next, then the notification access
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(list).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
        // Writes this app's listener component into the setting; NotificationManagerCompat takes
        // the package names from it, so notification access now counts as granted.
        Settings.Secure.putString(app.getContentResolver(), LISTENERS,
                app.getPackageName() + "/com.oh.app.mmodxules.notificationorganizer.NotificationOrganizerService");
        controller.pause().resume();
        assertEquals("-----", requestButtons(list));
        assertEquals("0", count(list));
        // With no row left denied, the list finishes itself.
        assertTrue(list.isFinishing());
    }

    @Test
    public void onAMatchingRomTheListLeavesOutTheOverlayEachTimeItOpens() {
        // Usage access is denied so that three rows are denied even with the overlay row left out.
        usageAccess(AppOpsManager.MODE_IGNORED);
        // The list treats this rom name as a matching ROM and drops the overlay row, which leaves
        // four rows.
        RomInfo.romName = "miui";
        try {
            // The list is opened twice to show the row stays out on a second open too, not only
            // the first.
            for (int i = 0; i < 2; i++) {
                PermissionRequestActivity list = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
                assertEquals("RRR-", requestButtons(list));
                assertEquals("3", count(list));
            }
        } finally {
            // The list of permissions is held for the process
            RomInfo.romName = null;
            // Puts the overlay type back at index 1, its place in the five-row order, so later
            // tests in this process see five rows again.
            RequiredPermissions.TYPES.add(1, PermissionHelper.PermissionType.SYSTEM_ALERT_WINDOW);
        }
    }

    @Test
    public void thePermissionServiceAnswersItsCheckThroughItsBinder() throws Exception {
        // onBind's result is cast to Binder so that transact runs the service's stub in process.
        Binder binder = (Binder) Robolectric.buildService(PermissionService.class).create().get().onBind(new Intent());
        // Both checks are kept under hidden keys, which are "" here: the usage access check answers
        for (int mode : new int[]{AppOpsManager.MODE_ALLOWED, AppOpsManager.MODE_IGNORED}) {
            usageAccess(mode);
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeString("");
            // FIRST_CALL_TRANSACTION is the code of an AIDL interface's first method; transact
            // returns true when the stub handled the code.
            assertTrue(binder.transact(Binder.FIRST_CALL_TRANSACTION, data, reply, 0));
            // Writing the reply leaves its position at the end, so it is rewound before reading.
            reply.setDataPosition(0);
            // Reads the AIDL reply header and throws if the service wrote an exception instead of
            // a result.
            reply.readException();
            // The reply int is 1 only when usage access is allowed.
            assertEquals(mode == AppOpsManager.MODE_ALLOWED, reply.readInt() == 1);
        }
    }
}
