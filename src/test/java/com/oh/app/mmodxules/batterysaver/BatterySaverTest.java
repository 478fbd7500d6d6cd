/*
 * Tests the battery saver flow with two fake running apps. Each test installs the apps and hands
 * the shadow ActivityManager one process per app. The first test opens the scan through
 * DoneRouter.launchBatterySaver, waits for it to start the detail screen and then checks the app
 * rows and how checking them enables the save button. The second starts the optimize step directly
 * with the package list and follows its counter to the done page. The helper rows() idles the
 * looper before collecting the list rows that show an app name.
 */
package com.oh.app.mmodxules.batterysaver;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.DoneRouter;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.donepage.DonePagePreActivity;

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

// Nothing on the home opens the battery saver (IntentActionRouter switches on hidden strings, and the done list
// never adds the battery card): the test opens it with the app's own DoneRouter.launchBatterySaver. Saving stops
// at BatterySaverDetailActivity.java:306 (Color.parseColor of a hidden string), so the test stops before it, and
// the optimize step, which the detail opens with the checked apps when the accessibility service is on (hidden
// setting names), is started as the detail starts it.
@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {
    // An installed app that runs in one process
    private static void run(String packageName, String label, int pid,
            List<ActivityManager.RunningAppProcessInfo> processes) {
        // Each process entry is named after its package and lists that package alone; pids are
        // kept distinct within a test.
        AppStart.installApp(packageName, label, 0);
        processes.add(new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName}));
    }

    private static List<View> rows(RecyclerView list) {
        // Ten 50 ms idles, 500 ms in all, give the list time to bind its rows before they are
        // read.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children with an app-name title are kept, so other rows are skipped.
            if (list.getChildAt(i).findViewById(R.id.advice_close_app_name_title) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void scanFindsTheRunningAppsAndTheSaveButtonNeedsOneChecked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        run("com.example.video", "Video", 5101, processes);
        run("com.example.music", "Music", 5102, processes);
        // The shadow reports these two processes as running, in this order.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        MainActivity main = AppStart.toMain();

        DoneRouter.launchBatterySaver(main, "home");
        BatterySaverScanActivity scan = AppStart.next(main, BatterySaverScanActivity.class);
        // The scan's window is shown before the looper is advanced.
        AppStart.showWindow(scan);
        // Waits up to 200 rounds, 10 ms of sleep plus 50 ms of looper time each, until the scan
        // starts its next activity.
        for (int i = 0; i < 200 && shadowOf(scan).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        BatterySaverDetailActivity detail = AppStart.next(scan, BatterySaverDetailActivity.class);
        assertTrue(scan.isFinishing());

        assertEquals(detail.getString(R.string.battery_saver_have_d_fast_power_consumption_app, 2),
                ((TextView) detail.findViewById(R.id.desc_label)).getText().toString());
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(((TextView) row.findViewById(R.id.advice_close_app_name_title)).getText().toString());
        }
        // The rows follow the order of the processes given to the shadow.
        assertEquals(Arrays.asList("Video", "Music"), names);
        View save = detail.findViewById(R.id.save_battery_button);
        // Both apps start checked, so saving is enabled at once.
        assertTrue(save.isEnabled());

        rows(list).get(0).findViewById(R.id.advice_close_checkbox).performClick();
        assertTrue(save.isEnabled());
        rows(list).get(1).findViewById(R.id.advice_close_checkbox).performClick();
        // With both apps unchecked, saving is disabled; a single checked app is enough to enable
        // it.
        assertFalse(save.isEnabled());
        // Clicking the checkbox container of the list's first child enables saving again.
        list.getChildAt(0).findViewById(R.id.checkbox_container).performClick();
        assertTrue(save.isEnabled());
    }

    @Test
    public void theOptimizeStepStopsTheCheckedAppsAndOpensTheDonePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        run("com.example.video", "Video", 5201, processes);
        run("com.example.music", "Music", 5202, processes);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(processes);
        MainActivity main = AppStart.toMain();

        // The intent is built the way the detail screen builds it: the packages to stop are passed
        // as an ArrayList extra.
        main.startActivity(new Intent(main, BatterySaverOptimizeActivity.class).putExtra(
                BatterySaverOptimizeActivity.EXTRA_PACKAGE_NAMES,
                new ArrayList<>(Arrays.asList("com.example.video", "com.example.music"))));
        BatterySaverOptimizeActivity optimize = AppStart.next(main, BatterySaverOptimizeActivity.class);
        TextView count = optimize.findViewById(R.id.optimize_num_label);
        // Waits up to 100 rounds for the counter to reach 1/2, then checks that the done page has
        // not started yet.
        for (int i = 0; i < 100 && !count.getText().toString().equals("1/2"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals("1/2", count.getText().toString());
        assertTrue(shadowOf(optimize).peekNextStartedActivity() == null);
        // Advances the looper in 100 ms steps, up to 100 times, until the done page starts, by
        // which point the counter reads 2/2.
        for (int i = 0; i < 100 && shadowOf(optimize).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("2/2", count.getText().toString());
        AppStart.next(optimize, DonePagePreActivity.class);
        assertTrue(optimize.isFinishing());
        // The shadow records the last package passed to killBackgroundProcesses. music is last in
        // the list, so it is stopped last.
        assertEquals("com.example.music", shadowOf(activityManager).getBackgroundPackage());
    }
}
