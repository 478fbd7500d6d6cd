/*
 * Robolectric tests drive the call assistant from start to finish: the guide and its permission
 * requests, the black list filled from typed numbers and from contacts, the strategy switches, the
 * blocking decisions, the block history, the block notification and the after-call report. Each
 * test starts from AppStart.toMain and grants permissions on the shadow application. Each test
 * except the guide's own test reaches the assistant through openHome, then moves between
 * activities with AppStart.next. A test checks whether state outlives an activity by opening the
 * assistant again through reopen. CallStateTracker and BlockListManager are read through their
 * INSTANCE singletons, so the tests feed phone states straight to the tracker, and hangUp returns
 * the tracker to idle after every test.
 */
package com.oh.app.mmodxules.callassistant;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.landroids.acts.support.BlockListManager;
import com.lorvono.landroids.acts.support.CallBlocker;
import com.lorvono.landroids.acts.support.CallStateTracker;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.mmodxules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.mmodxules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.mmodxules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.mmodxules.callassistant.data.BlackListData;
import com.oh.app.mmodxules.callassistant.guide.GuideActivity;
import com.oh.app.mmodxules.callassistant.home.CallAssistantActivity;
import com.oh.app.mmodxules.callassistant.report.CallReportActivity;
import com.oh.app.mmodxules.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Nothing in the app opens the guide (IntentActionRouter's routes switch on hidden strings): the tests start it
// directly. CallStateReceiver's action is a hidden string (CallStateReceiver.java:25): the tests hand the phone
// states to CallStateTracker as the receiver does. Ending a call stops at CallBlocker.tryEndCall's hidden service
// name, so the tests go on with the call that it makes once a call is ended (CallBlocker.blockNumber).
@RunWith(RobolectricTestRunner.class)
public class CallAssistantTest {
    /** The phone's contacts: the app names its columns and selections with hidden strings, so this answers by the
     * uri, and by the contact id that ends a selection (a contact's own rows). */
    public static class Contacts extends ContentProvider {
        /**
         * Each row holds an id, a display name and a phone number. The numbers contain spaces, and
         * the assertions below expect them listed without spaces, as in 13800138000.
         */
        static final String[][] PEOPLE = {{"1", "Mom", "138 0013 8000"}, {"2", "Office", "010 6552 9988"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            // The id is taken only when the selection ends in a digit. The pattern deletes
            // everything up to and including the last non-digit, so a selection such as x=12
            // yields 12. A null selection, or one that ends in any other character, leaves the id
            // null.
            String id = selection != null && selection.matches(".*\\d") ? selection.replaceAll(".*\\D", "") : null;
            // A listing without an id needs an id column and a value column. A single contact's
            // rows need only the value.
            MatrixCursor cursor = new MatrixCursor(id == null ? new String[]{"a", "b"} : new String[]{"a"});
            for (String[] person : PEOPLE) {
                if (id == null) {
                    // Without an id, every person is listed with a numeric id. The phone URI gives
                    // the number in the second column, and any other URI gives the name.
                    cursor.addRow(new Object[]{Long.parseLong(person[0]), phones ? person[2] : person[1]});
                } else if (id.equals(person[0])) {
                    // With an id, only the matching person gives a row. An id that matches no
                    // person leaves the cursor empty.
                    cursor.addRow(new Object[]{phones ? person[2] : person[1]});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * These are all the permissions the guide asks about, and granting them together lets openHome
     * pass the guide with one click.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
            Manifest.permission.ANSWER_PHONE_CALLS};

    /**
     * Every needed permission must be granted first. Otherwise the guide asks for permissions,
     * stays open, and the isFinishing check fails.
     */
    private static CallAssistantActivity openHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.button).performClick();
        assertTrue(guide.isFinishing());
        return AppStart.next(guide, CallAssistantActivity.class);
    }

    // The guide stores "enabled" under the same hidden key as the black list (BlockListManager.java:43-45), so
    // going through it again would wipe the list: the assistant is opened again with the intent the guide built
    private static CallAssistantActivity reopen(CallAssistantActivity home) {
        return Robolectric.buildActivity(CallAssistantActivity.class, home.getIntent()).setup().get();
    }

    // The list follows the store's change notices, then lays out on the next frame
    private static View blackList(CallAssistantActivity home) {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Fragment 0 holds the black list tab. requireView throws if that fragment has no view
        // yet.
        return home.fragments.get(0).requireView();
    }

    /**
     * Reads the number label of each child the RecyclerView has laid out, in screen order. An
     * empty list gives an empty result.
     */
    private static List<String> numbers(CallAssistantActivity home) {
        RecyclerView list = blackList(home).findViewById(R.id.recycler_view);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.number_label)).getText().toString());
        }
        return numbers;
    }

    @Test
    public void aTypedNumberIsListedKeptAndRemoved() {
        AppStart.toMain();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        CallAssistantActivity home = openHome();
        // A new install shows the empty placeholder on the black list tab.
        assertEquals(View.VISIBLE, blackList(home).findViewById(R.id.empty_container).getVisibility());

        home.findViewById(R.id.add_button).performClick();
        // Idles the looper so the add popup is showing before the test reads it back.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        PopupWindow choices = shadowOf(app).getLatestPopupWindow();
        assertTrue(choices.isShowing());
        // The first choice in the popup opens typed-number input, and the test expects the popup
        // to close with it.
        choices.getContentView().findViewById(R.id.item_container_1).performClick();
        InputNumbersActivity input = AppStart.next(home, InputNumbersActivity.class);
        assertFalse(choices.isShowing());
        View ok = input.findViewById(R.id.ok_button);
        // OK stays disabled until the field holds text.
        assertFalse(ok.isEnabled());
        ((EditText) input.findViewById(R.id.edit_text)).setText("10086");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertTrue(input.isFinishing());

        assertEquals(Arrays.asList("10086"), numbers(home));
        assertEquals(View.GONE, blackList(home).findViewById(R.id.empty_container).getVisibility());
        // The number is still there when the assistant is built again from the same intent, so the
        // add was stored and not only shown.
        CallAssistantActivity again = reopen(home);
        assertEquals(Arrays.asList("10086"), numbers(again));

        RecyclerView list = blackList(again).findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.remove_button).performClick();
        assertEquals(Arrays.asList(), numbers(again));
        assertEquals(View.VISIBLE, blackList(again).findViewById(R.id.empty_container).getVisibility());
        // A newly opened assistant also shows no numbers, so the removal reached the store as
        // well.
        assertEquals(Arrays.asList(), numbers(reopen(home)));
    }

    @Test
    public void theGuideAsksForTheMissingPermissionsBeforeItOpensTheAssistant() {
        AppStart.toMain();
        Application app = RuntimeEnvironment.getApplication();
        // READ_CONTACTS is already held, so the request below leaves it out and lists the other
        // four permissions in their PERMISSIONS order.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.button).performClick();
        assertFalse(guide.isFinishing());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(guide).getNextStartedActivity().getAction());
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS}, asked);

        // Before each result, the test grants the permissions that the result reports as granted,
        // so the shadow's permission state agrees with the array passed in.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        guide.onRequestPermissionsResult(0, asked, new int[]{0, 0, -1, -1});
        // With two of the four denied (-1), the guide stays open and does not start the assistant.
        assertFalse(guide.isFinishing());
        shadowOf(app).grantPermissions(asked);
        guide.onRequestPermissionsResult(0, asked, new int[]{0, 0, 0, 0});
        AppStart.next(guide, CallAssistantActivity.class);
    }

    // A switched row is redrawn with the change animation (old and new rows for a while)
    private static boolean[] strategy(CallAssistantActivity home) {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        RecyclerView rows = home.fragments.get(1).requireView().findViewById(R.id.recycler_view);
        boolean[] checked = new boolean[rows.getChildCount()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = ((CompoundButton) rows.getChildAt(i).findViewById(R.id.mode_switch)).isChecked();
        }
        return checked;
    }

    @Test
    public void strategySwitchesAreKept() {
        AppStart.toMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        CallAssistantActivity home = openHome();
        // The add button stays off the strategy tab once the pager settles there
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The pager scrolls on its draw passes, one a frame, until it rests
        View pager = home.findViewById(R.id.view_pager);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        assertEquals(View.INVISIBLE, home.findViewById(R.id.add_container).getVisibility());
        // A new install turns on only the first row.
        assertArrayEquals(new boolean[]{true, false, false, false}, strategy(home));
        RecyclerView rows = home.fragments.get(1).requireView().findViewById(R.id.recycler_view);
        // A click on a row flips that row's switch, so row 0 goes off and row 2 goes on. The other
        // rows keep their state.
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        assertArrayEquals(new boolean[]{false, false, true, false}, strategy(home));
        // The same states come back in a new assistant, so the switches were stored.
        assertArrayEquals(new boolean[]{false, false, true, false}, strategy(reopen(home)));
    }

    @Test
    public void theCheckedContactsJoinTheBlackList() throws InterruptedException {
        AppStart.toMain();
        // Registers the Contacts provider above under the contacts authority, so the app's contact
        // queries read PEOPLE.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        CallAssistantActivity home = openHome();
        // A number already on the list, in the spaceless form of a PEOPLE entry, so the import
        // list is expected to leave that contact out.
        BlockListManager.INSTANCE.addToBlacklist(Arrays.asList(new BlackListData.Item("01065529988", "Office")));
        home.findViewById(R.id.add_button).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_container_2).performClick();
        ContractsImportActivity contacts = AppStart.next(home, ContractsImportActivity.class);
        // The import screen asks only for READ_CONTACTS, even though every permission is already
        // granted.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS},
                shadowOf(contacts).getLastRequestedPermission().requestedPermissions);
        // Its answer is matched against a hidden permission name (ContractsImportActivity.java:89): a denial reads
        // no contacts, and the test goes on with the query that a grant starts there
        contacts.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        // The sleep gives any work off the main thread time to post back before the looper runs.
        // The adapter is then checked for no items.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(contacts.adapter.getCurrentItems().isEmpty());
        List<String> listed = new ArrayList<>();
        for (BlackListData.Item item : BlockListManager.INSTANCE.getBlackList()) {
            listed.add(item.phoneNumber);
        }
        // Passes copies of the numbers already on the list, as the exclusion list, plus an empty
        // list.
        ContractsImportActivity.queryContacts(contacts, new ArrayList<>(listed), new ArrayList<>());
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        // Only one of the two people is offered, because the other one's number, with its spaces
        // removed, matches a listed number.
        assertEquals(1, list.getChildCount());
        assertEquals("Mom", ((TextView) list.getChildAt(0).findViewById(R.id.title_label)).getText().toString());
        View ok = contacts.findViewById(R.id.ok_button);
        // OK stays disabled until a contact is checked. A click on the row checks it.
        assertFalse(ok.isEnabled());
        list.getChildAt(0).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertTrue(contacts.isFinishing());
        // The imported number is listed without spaces and ahead of the number added earlier.
        assertEquals(Arrays.asList("13800138000", "01065529988"), numbers(home));
    }

    @After
    public void hangUp() {
        // State 0 with an empty number is the idle state that callAndHangUp also ends with. The
        // tracker lives for the whole process, so a call left ringing in one test would otherwise
        // carry into the next.
        CallStateTracker.INSTANCE.onStateChanged(0, "");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // The black list shares its hidden key with the assistant's switch (BlockListManager.java:43-45): a listed
    // number turns the assistant off here, so these calls are blocked under the strategy's modes
    @Test
    public void aRingingCallIsEndedUnderTheAllNumbersModeAndShowsInTheHistoryUntilRemoved() {
        AppStart.toMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        CallAssistantActivity home = openHome();
        // Lets the strategy rows settle before the test clicks them by position.
        strategy(home);
        RecyclerView rows = home.fragments.get(1).requireView().findViewById(R.id.recycler_view);
        // Row 3's mode is off at the start, so the number is not blocked until that row is
        // switched on.
        assertFalse(CallStateTracker.INSTANCE.shouldBlock("10086"));
        rows.getChildAt(3).performClick();
        assertTrue(CallStateTracker.INSTANCE.shouldBlock("10086"));
        // The state codes follow TelephonyManager's call states: 0 is idle, 1 is ringing and 2 is
        // off hook.
        CallStateTracker.INSTANCE.onStateChanged(1, "10086");
        CallBlocker.blockNumber("10086");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 301 is the id of the block notification.
        assertNotNull(shadowOf(notifications()).getNotification(301));
        // The strategy's first row is the block notice
        notifications().cancelAll();
        rows.getChildAt(0).performClick();
        CallBlocker.blockNumber("95555");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // With the notice row off, blocking still happens but posts nothing under 301.
        assertNull(shadowOf(notifications()).getNotification(301));

        home.findViewById(R.id.block_history_label).performClick();
        BlockHistoryActivity history = AppStart.next(home, BlockHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // Child 0 is the date header, and the blocked calls follow with the newest first.
        assertNotNull(list.getChildAt(0).findViewById(R.id.date_label));
        assertEquals("95555", ((TextView) list.getChildAt(1).findViewById(R.id.subtitle_label)).getText().toString());
        assertEquals("10086", ((TextView) list.getChildAt(2).findViewById(R.id.subtitle_label)).getText().toString());
        View remove = history.findViewById(R.id.remove_button);
        assertFalse(remove.isEnabled());
        // The loop starts at 1 to skip the header and checks every blocked call. The remove button
        // is enabled only once some call is checked.
        for (int i = 1; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
        }
        assertTrue(remove.isEnabled());
        remove.performClick();
        // Removal finishes within the one-second idle. It empties both the list on screen and the
        // stored blocked list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, list.getChildCount());
        assertTrue(BlockListManager.INSTANCE.getBlockedList().isEmpty());
    }

    @Test
    public void underTheNonContactsModeAContactIsLetThroughAndTheAssistantsSwitchStopsAll() {
        AppStart.toMain();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        CallAssistantActivity home = openHome();
        strategy(home);
        RecyclerView rows = home.fragments.get(1).requireView().findViewById(R.id.recycler_view);
        // Row 2 is the mode that lets contacts through. The contact's number is written without
        // spaces, as the app lists it.
        rows.getChildAt(2).performClick();
        assertFalse(CallStateTracker.INSTANCE.shouldBlock("13800138000"));
        assertTrue(CallStateTracker.INSTANCE.shouldBlock("95555"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton assistant = settings.findViewById(R.id.call_assistant_switch);
        // The assistant's switch in settings starts on after the guide.
        assertTrue(assistant.isChecked());
        assistant.performClick();
        // With the assistant off, no number is blocked, whatever strategy is chosen.
        assertFalse(CallStateTracker.INSTANCE.shouldBlock("95555"));
    }

    /**
     * Rings, answers and hangs up one call, then returns the activity started from the
     * application, or null if none was started.
     */
    private static Intent callAndHangUp(String number) {
        Application app = RuntimeEnvironment.getApplication();
        CallStateTracker.INSTANCE.onStateChanged(1, number);
        CallStateTracker.INSTANCE.onStateChanged(2, number);
        CallStateTracker.INSTANCE.onStateChanged(0, "");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void afterACallTheReportShowsUntilItsMenuTurnsReportsOff() {
        AppStart.toMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        openHome();
        Intent intent = callAndHangUp("10010");
        // A finished call opens the report for that number.
        assertEquals(CallReportActivity.class.getName(), intent.getComponent().getClassName());
        CallReportActivity report = Robolectric.buildActivity(CallReportActivity.class, intent).setup().get();
        // Focus is gained as when the window comes up, and the report shows its dialog then.
        report.onWindowFocusChanged(true);
        // getRootView climbs from a view inside the dialog to the dialog's whole view, so the
        // title and menu button can be found.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.block_container).getRootView();
        assertEquals(report.getString(R.string.block_incoming_call),
                ((TextView) dialog.findViewById(R.id.block_title)).getText().toString());
        dialog.findViewById(R.id.setting_view).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu's close item finishes the report and turns reports off. The next call then
        // starts no activity.
        menu.getContentView().findViewById(R.id.close_view).performClick();
        assertTrue(report.isFinishing());
        assertNull(callAndHangUp("10010"));
    }
}
