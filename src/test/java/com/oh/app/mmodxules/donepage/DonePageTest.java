/*
 * Robolectric tests for the done page. One drives the clipboard module from the main screen with a
 * copied clip, so that its clean leads to DonePagePreActivity. It then plays that screen's
 * check-mark animation, waits for it to start DonePageListActivity, and checks the list's fade-in,
 * its empty adapter and the home button. The other calls each DoneRouter launch method twice,
 * recording a run of the module in between, and reads which activity each call started.
 */
package com.oh.app.mmodxules.donepage;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.CpuCoolerUtils;
import com.lorvono.landroids.acts.support.DoneRouter;
import com.lorvono.landroids.acts.support.JunkCleanState;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.PhoneBoostState;
import com.lorvono.landroids.acts.support.TimeStore;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.batterysaver.BatterySaverScanActivity;
import com.oh.app.mmodxules.clipboard.ClipboardManagerActivity;
import com.oh.app.mmodxules.cpucooler.CpuScanActivity;
import com.oh.app.mmodxules.donepage.list.DonePageListActivity;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.mmodxules.phoneboost.PhoneBoostScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DonePageTest {
    // Animators see a long idle as one frame: frames come 16 ms apart
    private static void play(int millis) {
        for (int t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void clipboardCleanPlaysTheDoneAnimationThenOpensTheResultListWithoutAnAd() {
        MainActivity main = AppStart.toMain();
        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("note", "a copied secret"));
        // The clip set just above gives the clipboard screen an entry, so its list has a first row
        // to tap below.
        main.findViewById(R.id.module_4_container).performClick();
        ClipboardManagerActivity clipboard = AppStart.next(main, ClipboardManagerActivity.class);
        View button = clipboard.findViewById(R.id.flash_button);
        button.performClick();
        // The focus callback is called directly, since Robolectric's setup does not deliver window
        // focus; the second of idling after it runs what the screen posted before the row is
        // tapped.
        clipboard.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((RecyclerView) clipboard.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        button.performClick();

        DonePagePreActivity pre = AppStart.next(clipboard, DonePagePreActivity.class);
        pre.onWindowFocusChanged(true);
        play(500);
        // After 512 ms of frames the check mark is fully shown while the pre screen is still open,
        // so the hand-off to the list comes later.
        assertEquals(1f, pre.checkMarkIconView.getAlpha(), 0f);
        assertFalse(pre.isFinishing());
        // Each round plays 64 ms (four 16 ms steps), so the wait is capped at 200 × 64 = 12 800
        // ms; peekNextStartedActivity leaves the intent queued for AppStart.next to read.
        for (int i = 0; i < 200 && shadowOf(pre).peekNextStartedActivity() == null; i++) {
            play(50);
        }
        DonePageListActivity done = AppStart.next(pre, DonePageListActivity.class);
        assertTrue(pre.isFinishing());
        // The centre container has faded to alpha 0 by the time the pre screen finishes.
        assertEquals(0f, pre.centerContainer.getAlpha(), 0f);

        done.onWindowFocusChanged(true);
        play(500);
        assertEquals(1f, done.contentContainer.getAlpha(), 0f);
        assertEquals(0f, done.contentContainer.getTranslationY(), 0f);
        // No result rows are listed for this run: the adapter holds zero items.
        assertEquals(0, done.recyclerView.getAdapter().getItemCount());
        shadowOf(done).clickMenuItem(android.R.id.home);
        assertTrue(done.isFinishing());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls read consecutive
     * launches; if nothing was started it returns null and the component lookup throws.
     */
    private static String routed(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void routerOpensTheDonePageRightAfterAModuleHasRunAndTheModuleOtherwise() {
        KeyValueStore.initialized = false;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String pre = DonePagePreActivity.class.getName();
        long now = System.currentTimeMillis();

        // Each module is launched first with no run recorded, which opens its own first screen,
        // then again after the test records a run, which opens DonePagePreActivity instead.
        DoneRouter.launchJunkClean(from, "test");
        assertEquals(JunkCleanAutoCleanActivity.class.getName(), routed(from));
        JunkCleanState.INSTANCE.onCleaned(0L);
        DoneRouter.launchJunkClean(from, "test");
        assertEquals(pre, routed(from));

        DoneRouter.launchCpuCooler(from);
        assertEquals(CpuScanActivity.class.getName(), routed(from));
        CpuCoolerUtils.setLastCoolTime(now);
        DoneRouter.launchCpuCooler(from);
        assertEquals(pre, routed(from));

        DoneRouter.launchPhoneBoost(from, "test");
        assertEquals(PhoneBoostScanActivity.class.getName(), routed(from));
        // Phone boost's last-run time is written straight into its preferences under the state's
        // own name and key, where the router then finds it.
        KeyValueStore.factory.create(PhoneBoostState.PREFS_NAME).putLong(PhoneBoostState.KEY_LAST_BOOST_TIME, now);
        DoneRouter.launchPhoneBoost(from, "test");
        assertEquals(pre, routed(from));

        // Battery saver is checked the other way round: a saved time of now opens the done page,
        // while one 121 000 ms (just over two minutes) old opens the scan, so the router's window
        // is shorter than that.
        TimeStore.save(now);
        DoneRouter.launchBatterySaver(from, "test");
        assertEquals(pre, routed(from));
        TimeStore.save(now - 121000L);
        DoneRouter.launchBatterySaver(from, "test");
        assertEquals(BatterySaverScanActivity.class.getName(), routed(from));
    }
}
