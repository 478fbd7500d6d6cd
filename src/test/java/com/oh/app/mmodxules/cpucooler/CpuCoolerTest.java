/*
 * Robolectric tests drive the CPU cooler: a scan of running apps, the detail list where apps are
 * checked, the cooling that stops the checked ones, and the screen that DoneRouter.launchCpuCooler
 * picks each time, whether the scan, an uncooled detail list or the done page. The shadow
 * ActivityManager supplies the running processes built by run. Its getBackgroundPackage reports
 * the last package passed to killBackgroundProcesses, or null if none was. Before each test,
 * newInstall clears the last cool time and CpuCoolerState's static lists. play waits for each
 * animated screen to move on.
 */
package com.oh.app.mmodxules.cpucooler;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.CpuCoolerState;
import com.lorvono.landroids.acts.support.CpuCoolerUtils;
import com.lorvono.landroids.acts.support.DoneRouter;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Nothing on the home opens the cooler (IntentActionRouter switches on hidden strings, and the done list never
// adds the CPU card): the test opens it with the app's own DoneRouter.launchCpuCooler.
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {
    private Application app;

    @Before
    public void newInstall() {
        app = RuntimeEnvironment.getApplication();
        // The cooler's store and last scan are held for the process: each test starts as a new install
        CpuCoolerUtils.setLastCoolTime(0L);
        CpuCoolerState.items.clear();
        CpuCoolerState.idLists.clear();
    }

    // An installed app that runs in one process
    private static void run(String packageName, String label, int pid,
            List<ActivityManager.RunningAppProcessInfo> processes) {
        // Installs the app under its label and adds one running process whose pid and package list
        // name it.
        AppStart.installApp(packageName, label, 0);
        processes.add(new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName}));
    }

    private static void play(Activity activity) throws InterruptedException {
        // Runs at most 200 rounds of a 10 ms sleep and a 50 ms idle, and stops as soon as the
        // activity has started another. So the test waits at most about 2 s of real time for the
        // scan or cooling to finish.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void scanListsTheRunningAppsAndCoolingStopsTheCheckedOnes() throws Exception {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        run("com.example.chat", "Chat", 4101, processes);
        run("com.example.game", "Game", 4102, processes);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(processes);
        MainActivity main = AppStart.toMain();

        DoneRouter.launchCpuCooler(main);
        CpuScanActivity scan = AppStart.next(main, CpuScanActivity.class);
        AppStart.showWindow(scan);
        play(scan);
        CpuDetailActivity detail = AppStart.next(scan, CpuDetailActivity.class);
        assertTrue(scan.isFinishing());

        RecyclerView list = detail.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.cpu_app_name_label);
            // Children without an app name, such as a header, are skipped.
            if (name != null) {
                names.add(name.getText().toString());
                if (name.getText().toString().equals("Game")) {
                    // Rows start checked, so this click unchecks Game and leaves only Chat to be
                    // cooled.
                    list.getChildAt(i).findViewById(R.id.cpu_app_checkbox).performClick();
                }
            }
        }
        assertEquals(Arrays.asList("Chat", "Game"), names);
        TextView cool = detail.findViewById(R.id.flash_button);
        assertTrue(cool.isClickable());
        cool.performClick();
        play(detail);
        AppStart.next(detail, DonePagePreActivity.class);
        assertTrue(detail.isFinishing());
        // Only the app that stayed checked was stopped.
        assertEquals("com.example.chat", shadowOf(activityManager).getBackgroundPackage());

        // Right after a cooling, launching again skips the scan and goes straight to the done
        // page.
        DoneRouter.launchCpuCooler(main);
        AppStart.next(main, DonePagePreActivity.class);
    }

    @Test
    public void theCoolButtonIsOffWithNothingCheckedAnUncooledListReopensAndAnEmptyScanEndsOnTheDonePage()
            throws Exception {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        run("com.example.maps", "Maps", 4201, processes);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(processes);
        MainActivity main = AppStart.toMain();
        DoneRouter.launchCpuCooler(main);
        CpuScanActivity scan = AppStart.next(main, CpuScanActivity.class);
        AppStart.showWindow(scan);
        play(scan);
        CpuDetailActivity detail = AppStart.next(scan, CpuDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        TextView cool = detail.findViewById(R.id.flash_button);
        // Child 1 is the only app's row. Unchecking it leaves nothing checked and makes the cool
        // button unclickable, and checking it again makes the button clickable.
        list.getChildAt(1).findViewById(R.id.cpu_app_checkbox).performClick();
        assertFalse(cool.isClickable());
        list.getChildAt(1).findViewById(R.id.cpu_app_checkbox).performClick();
        assertTrue(cool.isClickable());

        // A list that was never cooled opens again directly, without a new scan.
        DoneRouter.launchCpuCooler(main);
        AppStart.next(main, CpuDetailActivity.class);

        shadowOf(activityManager).setProcesses(new ArrayList<>());
        // Sets the last cool time to just over two minutes ago, with nothing running. The launch
        // then scans again, finds no apps, ends on the done page and stops no package.
        CpuCoolerUtils.setLastCoolTime(System.currentTimeMillis() - 121000L);
        DoneRouter.launchCpuCooler(main);
        CpuScanActivity empty = AppStart.next(main, CpuScanActivity.class);
        AppStart.showWindow(empty);
        play(empty);
        AppStart.next(empty, DonePagePreActivity.class);
        assertNull(shadowOf(activityManager).getBackgroundPackage());
    }
}
