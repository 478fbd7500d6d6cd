/*
 * Robolectric tests for the notification organizer: one walks the guide screen from asking for
 * notification access to the blocked list, the other fills the blocked list with records and
 * checks opening an app and cleaning the checked rows. Two helpers prepare the environment.
 * install registers a package with a launcher activity in the shadow package manager, and
 * grantAccess writes the listener setting and connects a newly built service. Each test starts
 * with AppStart.toMain, builds the screens it needs, and ends by disconnecting the service it
 * connected.
 */
package com.oh.app.mmodxules.notificationorganizer;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.BlockedPackageStore;
import com.lorvono.landroids.acts.support.BlockedRecord;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.mmodxules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.mmodxules.notificationorganizer.activity.OrganizerGuideActivity;
import com.oh.app.mmodxules.donepage.DonePagePreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationOrganizerTest {
    // An installed app with a launcher activity
    private static void install(Application app, String packageName) {
        // Registers the package both as a PackageInfo and as an activity with a MAIN/LAUNCHER
        // filter, so the package has a launchable activity; the second test expects a row click to
        // start an activity in this package.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The activity name comes from the package, e.g. com.example.shop gives
        // com.example.shop.Main.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    // The user lets the organizer read notifications; the system connects it
    private static NotificationOrganizerService grantAccess(Application app) {
        // Lists the service's flattened component name as an enabled listener in secure settings,
        // so the access check sees it as granted before the service connects.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationOrganizerService.class).flattenToString());
        // The service is created directly and onListenerConnected is called by hand, as the system
        // would; the caller must call onListenerDisconnected when done.
        NotificationOrganizerService service = Robolectric.buildService(NotificationOrganizerService.class).create().get();
        service.onListenerConnected();
        return service;
    }

    @Test
    public void theGuideWaitsForAccessThenTurnsTheOrganizerOnAndOpensTheBlockedList() {
        AppStart.toMain();
        Application app = RuntimeEnvironment.getApplication();
        // No access yet (androidx keeps the last answer for the process until the setting changes)
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        // setup runs create, start and resume, so the guide is on screen before the click.
        OrganizerGuideActivity guide = Robolectric.buildActivity(OrganizerGuideActivity.class).setup().get();
        // With no access, the button is expected to send the user to the system
        // notification-listener settings.
        guide.findViewById(R.id.flash_button).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // Three seconds of main-looper time pass with nothing else started, so the guide keeps
        // waiting while access is missing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(guide).getNextStartedActivity());

        // Granting access connects the service, and the first registered filter must be the
        // organizer's own filter.
        NotificationOrganizerService service = grantAccess(app);
        assertTrue(NotificationOrganizerService.filters.get(0) instanceof OrganizerNotificationFilter);
        // One more second of looper time lets the guide notice the access and start itself again;
        // by then the blocked store is switched on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent back = shadowOf(guide).getNextStartedActivity();
        assertEquals(OrganizerGuideActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(BlockedPackageStore.isEnabled());
        // The shadow only records the relaunch intent, so the test hands it to onNewIntent and
        // onResume itself, after which the guide is expected to have started
        // OrganizerBlockedActivity.
        guide.onNewIntent(back);
        guide.onResume();
        OrganizerBlockedActivity blocked = AppStart.next(guide, OrganizerBlockedActivity.class);
        assertFalse(blocked.isFinishing());
        // The records are read through the provider's hidden uri (BlockedNotificationProvider.java:55-57)
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.notification_block_empty).getVisibility());
        // Disconnects the service connected above so its listener state does not carry into the
        // next test.
        service.onListenerDisconnected();
    }

    /**
     * Builds a BlockedRecord stamped with the current time, so records made together carry almost
     * the same moment.
     */
    private static BlockedRecord record(long id, String packageName, String title) {
        BlockedRecord record = new BlockedRecord();
        record.id = id;
        record.packageName = packageName;
        record.title = title;
        record.timestamp = System.currentTimeMillis();
        return record;
    }

    private static List<String> titles(RecyclerView list) {
        // Ten 50 ms steps of the main looper let the adapter's posted updates and layout run
        // before the children are read.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        List<String> titles = new ArrayList<>();
        // Reads titles from the laid-out children in on-screen order, so only rows that have views
        // count.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title_label)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theBlockedListShowsTheRecordsOpensTheirAppAndCleansTheCheckedOnes() throws Exception {
        AppStart.toMain();
        Application app = RuntimeEnvironment.getApplication();
        // Installed before the list opens, so a row of this package has an app to start.
        install(app, "com.example.shop");
        NotificationOrganizerService service = grantAccess(app);
        // Turns the organizer on directly instead of going through the guide.
        BlockedPackageStore.setEnabled(true);
        OrganizerBlockedActivity blocked = Robolectric.buildActivity(OrganizerBlockedActivity.class).setup().get();
        // Its own loads find no provider behind the hidden uri, and they come again on each change notice of the
        // app's stores (their uris are hidden too, and fall under the records' uri): the first-run tip writes one
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of a real 50 ms sleep plus 100 ms of looper time let the background
            // loads and their posted results settle, so they cannot overwrite the list the test
            // sets next.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The provider's uri is hidden: the list gets the records as loadRecords hands on the provider's answer
        OrganizerBlockedActivity.updateList(new ArrayList<>(Arrays.asList(record(7, "com.example.shop", "Sale"),
                record(12, "com.example.shop", "Coupon"))), blocked);
        RecyclerView list = blocked.findViewById(R.id.recycler_view);
        // Two records give two rows, in the order they were passed.
        assertEquals(Arrays.asList("Sale", "Coupon"), titles(list));
        assertEquals(View.GONE, blocked.findViewById(R.id.notification_block_empty).getVisibility());
        // The header text is the total string formatted with the record count, here 2.
        assertEquals(blocked.getString(R.string.notification_block_header_view_total, 2),
                ((TextView) blocked.findViewById(R.id.organizer_list_content_text_view)).getText().toString());

        // The start is looked for on the application's shadow rather than the activity's.
        list.getChildAt(0).performClick();
        assertEquals("com.example.shop", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // Unchecking stores the choice, whose notice would reload the list: the clean comes first
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // Once one of the two rows is unchecked, the header's check box is off.
        assertFalse(((CheckBox) blocked.findViewById(R.id.organizer_list_check_box)).isChecked());
        // Cleaning removes the still-checked Sale row and leaves the unchecked Coupon row.
        blocked.findViewById(R.id.clean_button).performClick();
        assertEquals(Arrays.asList("Coupon"), titles(list));
        // Two seconds of looper time let the clean finish and start the done page.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppStart.next(blocked, DonePagePreActivity.class);
        service.onListenerDisconnected();
    }
}
