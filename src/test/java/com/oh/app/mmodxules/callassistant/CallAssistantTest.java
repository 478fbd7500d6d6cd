package com.oh.app.mmodxules.callassistant;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.mmodxules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.mmodxules.callassistant.guide.GuideActivity;
import com.oh.app.mmodxules.callassistant.home.CallAssistantActivity;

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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Nothing in the app opens the guide (IntentActionRouter's routes switch on hidden strings): the tests start it
// directly. Blocking a call stops at CallStateReceiver.java:25 (its action is a hidden string).
@RunWith(RobolectricTestRunner.class)
public class CallAssistantTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
            Manifest.permission.ANSWER_PHONE_CALLS};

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
        return home.fragments.get(0).requireView();
    }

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
        assertEquals(View.VISIBLE, blackList(home).findViewById(R.id.empty_container).getVisibility());

        home.findViewById(R.id.add_button).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        PopupWindow choices = shadowOf(app).getLatestPopupWindow();
        assertTrue(choices.isShowing());
        choices.getContentView().findViewById(R.id.item_container_1).performClick();
        InputNumbersActivity input = AppStart.next(home, InputNumbersActivity.class);
        assertFalse(choices.isShowing());
        View ok = input.findViewById(R.id.ok_button);
        assertFalse(ok.isEnabled());
        ((EditText) input.findViewById(R.id.edit_text)).setText("10086");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertTrue(input.isFinishing());

        assertEquals(Arrays.asList("10086"), numbers(home));
        assertEquals(View.GONE, blackList(home).findViewById(R.id.empty_container).getVisibility());
        CallAssistantActivity again = reopen(home);
        assertEquals(Arrays.asList("10086"), numbers(again));

        RecyclerView list = blackList(again).findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.remove_button).performClick();
        assertEquals(Arrays.asList(), numbers(again));
        assertEquals(View.VISIBLE, blackList(again).findViewById(R.id.empty_container).getVisibility());
        assertEquals(Arrays.asList(), numbers(reopen(home)));
    }

    @Test
    public void theGuideAsksForTheMissingPermissionsBeforeItOpensTheAssistant() {
        AppStart.toMain();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.button).performClick();
        assertFalse(guide.isFinishing());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(guide).getNextStartedActivity().getAction());
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS}, asked);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        guide.onRequestPermissionsResult(0, asked, new int[]{0, 0, -1, -1});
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
        assertArrayEquals(new boolean[]{true, false, false, false}, strategy(home));
        RecyclerView rows = home.fragments.get(1).requireView().findViewById(R.id.recycler_view);
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        assertArrayEquals(new boolean[]{false, false, true, false}, strategy(home));
        assertArrayEquals(new boolean[]{false, false, true, false}, strategy(reopen(home)));
    }
}
