/*
 * Robolectric tests drive the clipboard manager: turning it on, recording each new clipboard text
 * with the newest first, deleting checked entries or a single entry from its detail page, and
 * turning recording off in its settings. Before each test, newInstall resets ClipboardStore's
 * preferences to off and to an empty history. A copy is made by setting the shadow clipboard and
 * then calling onWindowFocusChanged, as when the user returns to the manager. Rows are read by
 * their content label, and list children without that label are skipped.
 */
package com.oh.app.mmodxules.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.ClipboardStore;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.clipboard.data.ClipboardInfo;
import com.oh.app.mmodxules.donepage.DonePagePreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Before
    public void newInstall() {
        // The store is held for the process: each test starts as a new install
        ClipboardStore.preferences.putBoolean(ClipboardStore.ENABLED_KEY, false);
        // An empty history, so entries from earlier tests in the same process never show.
        ClipboardStore.preferences.putParcelable(ClipboardStore.HISTORY_KEY, new ClipboardInfo(new ArrayList<>()));
    }

    /**
     * The main screen's fourth module opens the manager. Calling this again gives a new manager
     * that reads the stored history.
     */
    private static ClipboardManagerActivity open(MainActivity main) {
        main.findViewById(R.id.module_4_container).performClick();
        return AppStart.next(main, ClipboardManagerActivity.class);
    }

    // Copies the text elsewhere and comes back to the manager
    private static void copy(ClipboardManagerActivity manager, String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("note", text));
        manager.onWindowFocusChanged(true);
        // The 100 ms idle lets the manager's reading of the clipboard reach the list.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static RecyclerView list(ClipboardManagerActivity manager) {
        return manager.findViewById(R.id.recycler_view);
    }

    private static List<String> rows(ClipboardManagerActivity manager) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list(manager).getChildCount(); i++) {
            TextView content = list(manager).getChildAt(i).findViewById(R.id.content_label);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    private static View row(ClipboardManagerActivity manager, String text) {
        for (int i = 0; i < list(manager).getChildCount(); i++) {
            View row = list(manager).getChildAt(i);
            TextView content = row.findViewById(R.id.content_label);
            if (content != null && text.contentEquals(content.getText())) {
                return row;
            }
        }
        // Fails the test and names the text that is missing.
        throw new AssertionError(text + " is not listed");
    }

    private static String desc(ClipboardManagerActivity manager) {
        return ((TextView) manager.findViewById(R.id.desc_label)).getText().toString();
    }

    @Test
    public void historyKeepsEachNewTextNewestFirstAndCleanDeletesTheCheckedOnes() {
        MainActivity main = AppStart.toMain();
        ClipboardManagerActivity manager = open(main);
        TextView button = manager.findViewById(R.id.flash_button);
        assertEquals(manager.getString(R.string.clipboard_manager_is_not_open), desc(manager));
        // While the manager is off, a copy is not recorded, and the button offers to turn it on.
        copy(manager, "not kept while off");
        assertEquals(manager.getString(R.string.agree), button.getText().toString());
        button.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(manager.getString(R.string.clipboard_empty), desc(manager));
        // Once on, an empty history shows the empty message and hides the list.
        assertEquals(View.GONE, list(manager).getVisibility());

        copy(manager, "first");
        copy(manager, "second");
        // Copying the same text twice in a row adds it once, so the list reads second, first.
        copy(manager, "second");
        assertEquals(Arrays.asList("second", "first"), rows(manager));
        assertEquals(manager.getString(R.string.clean_up_immediately), button.getText().toString());
        // Cleaning stays unclickable until a row is checked.
        assertFalse(button.isClickable());

        row(manager, "first").findViewById(R.id.checkbox).performClick();
        assertTrue(button.isClickable());
        button.performClick();
        // Cleaning runs for up to two seconds before the done page opens.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppStart.next(manager, DonePagePreActivity.class);
        // The clipboard still holds the surviving text, because only the deleted entry is removed.
        assertEquals("second", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        // A newly opened manager shows only the unchecked entry, so the deletion was stored.
        assertEquals(Arrays.asList("second"), rows(open(main)));
    }

    @Test
    public void aRowOpensItsTextAndDeletingItClearsTheClipboardThatHoldsIt() {
        MainActivity main = AppStart.toMain();
        ClipboardManagerActivity manager = open(main);
        manager.findViewById(R.id.flash_button).performClick();
        copy(manager, "code 1234");
        copy(manager, "see you at 8");
        row(manager, "see you at 8").performClick();

        ClipboardContentActivity content = AppStart.next(manager, ClipboardContentActivity.class);
        assertEquals("see you at 8", ((TextView) content.findViewById(R.id.content_label)).getText().toString());
        // The time reads as year-month-day hours:minutes, such as 2024-01-31 08:05.
        assertTrue(((TextView) content.findViewById(R.id.time_label)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        content.findViewById(R.id.delete_button).performClick();
        AppStart.next(content, DonePagePreActivity.class);
        assertTrue(content.isFinishing());
        ClipData cleared = clipboard().getPrimaryClip();
        // The clipboard held the deleted text, so deleting the entry also empties the clipboard,
        // to null or to no items.
        assertTrue(cleared == null || cleared.getItemCount() == 0);

        assertEquals(Arrays.asList("code 1234"), rows(open(main)));
    }

    @Test
    public void turningTheManagerOffInItsSettingsStopsTheHistory() {
        MainActivity main = AppStart.toMain();
        ClipboardManagerActivity manager = open(main);
        manager.findViewById(R.id.flash_button).performClick();
        shadowOf(manager).clickMenuItem(R.id.setting_clipboard_manager);
        ClipboardSettingActivity settings = AppStart.next(manager, ClipboardSettingActivity.class);
        SwitchCompat enabled = settings.findViewById(R.id.clipboard_switch);
        // The switch is on because the manager was turned on just before.
        assertTrue(enabled.isChecked());
        enabled.performClick();

        ClipboardManagerActivity again = open(main);
        copy(again, "a password");
        assertEquals(again.getString(R.string.clipboard_manager_is_not_open), desc(again));
        assertEquals(View.GONE, list(again).getVisibility());
        // With the switch off, the new copy is not recorded in the stored history either.
        assertTrue(ClipboardStore.INSTANCE.getHistory().items.isEmpty());
    }
}
