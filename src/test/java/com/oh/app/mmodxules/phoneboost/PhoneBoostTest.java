/*
 * Robolectric tests for the phone boost. One opens the scan screen through DoneRouter, runs by
 * hand the steps onCreate would take after its memory read, and checks which running apps are
 * stopped and that the done page follows. The other adds an app to the ignore list through the
 * settings screens and checks that the boost leaves it out until it is removed again. The fixture
 * keeps a list of running processes that run grows and pushes into the shadow ActivityManager, so
 * each later call sees every process added so far.
 */
package com.oh.app.mmodxules.phoneboost;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.BoostRepository;
import com.lorvono.landroids.acts.support.BoostSettings;
import com.lorvono.landroids.acts.support.DoneRouter;
import com.lorvono.landroids.acts.support.LongWrapper;
import com.lorvono.landroids.acts.support.NamedIdList;
import com.lorvono.landroids.acts.support.PhoneBoostState;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.donepage.DonePagePreActivity;
import com.oh.app.mmodxules.setting.BoostAddToIgnoreListActivity;
import com.oh.app.mmodxules.setting.BoostIgnoreListActivity;
import com.oh.app.mmodxules.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Nothing on the home opens the phone boost (IntentActionRouter switches on hidden strings): the test opens it with
// the app's own DoneRouter.launchPhoneBoost. The screen stops in onCreate at MemoryInfoReader.java:63 (the
// ActivityManager is asked for by a hidden name); the test reads the memory from the ActivityManager as that line
// would and goes on with the calls that onCreate makes next.
@RunWith(RobolectricTestRunner.class)
public class PhoneBoostTest {
    private Application app;
    /**
     * Grows across run calls within one test; JUnit makes a new test instance per test method, so
     * each test starts with an empty list.
     */
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    @Before
    public void newInstall() {
        // The ignore list is static, so clearing it here keeps one test's choices out of the next.
        app = RuntimeEnvironment.getApplication();
        // The ignore list is held for the process: each test starts as a new install
        BoostSettings.ignoreList.clear();
    }

    // An installed app that runs in one process
    private void run(String packageName, int flags, int pid) {
        // Installs the package with the given ApplicationInfo flags, e.g. FLAG_SYSTEM for the
        // launcher, and gives it one process whose only package is itself.
        AppStart.installApp(packageName, null, flags);
        processes.add(new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName}));
        // Hands the whole accumulated list to the shadow each time, not just the new process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    @Test
    public void boostStopsTheRunningUserAppsAndOpensTheDonePage() throws Exception {
        // The app's own process, pid 6000, is added without run; the expected running list below
        // leaves it out.
        processes.add(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 6000,
                new String[]{app.getPackageName()}));
        // A system app and an ignored user app: neither appears in the expected running list.
        run("com.example.launcher", ApplicationInfo.FLAG_SYSTEM, 6001);
        run("com.example.ignored", 0, 6002);
        BoostSettings.ignoreList.add("com.example.ignored");
        String[] apps = {"com.example.a", "com.example.b", "com.example.c", "com.example.d", "com.example.e"};
        for (int i = 0; i < apps.length; i++) {
            // Gives the five user apps pids 6010 to 6014, in the order a to e.
            run(apps[i], 0, 6010 + i);
        }
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB free, so used is 3 GiB and the used share is 100 * 3 / 4 = 75
        // percent.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(activityManager).setMemoryInfo(memory);
        MainActivity main = AppStart.toMain();

        DoneRouter.launchPhoneBoost(main, "");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneBoostScanActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PhoneBoostScanActivity> controller = Robolectric.buildActivity(PhoneBoostScanActivity.class,
                intent);
        try {
            // setup is expected to throw a NullPointerException partway through onCreate; catching
            // it keeps the half-created activity for the steps below.
            controller.setup();
            fail("the screen got past MemoryInfoReader's hidden service name");
        } catch (NullPointerException stop) {
            // MemoryInfoReader.java:63
        }
        PhoneBoostScanActivity screen = controller.get();

        // What onCreate does after the memory read: the running apps, the memory they free, the animations
        activityManager.getMemoryInfo(memory);
        long total = memory.totalMem;
        long used = memory.totalMem - memory.availMem;
        // One entry per stoppable app, in process order, each with its process ids.
        List<NamedIdList> running = BoostRepository.loadNamedIds();
        List<String> names = new ArrayList<>();
        LongWrapper freed = new LongWrapper();
        for (NamedIdList runningApp : running) {
            names.add(runningApp.name);
            freed.element += runningApp.memorySize;
        }
        assertEquals(Arrays.asList(apps), names);
        // The first entry, com.example.a, carries pid 6010 as its only id.
        assertEquals(Arrays.asList(6010), running.get(0).ids);
        // Robolectric gives no process its memory: the screen frees 5-9 % of the used memory, as its code does then
        freed.element = used * 7 / 100;
        TextView number = screen.findViewById(R.id.number_label);
        ArrayList<Drawable> icons = new ArrayList<>();
        // The two percentages passed are 75 before and 69 after, from the numbers above.
        PhoneBoostScanActivity.loadIconDrawables(running, icons, (ViewGroup) screen.findViewById(R.id.root_view),
                screen, (int) (100 * used / total), (int) ((used - freed.element) * 100 / total), used, freed, total,
                number);
        // The test expects four icons, and com.example.e as the last package passed to
        // killBackgroundProcesses.
        assertEquals(4, icons.size());
        assertEquals("com.example.e", shadowOf(activityManager).getBackgroundPackage());

        // The screen comes to the front, as it does after onCreate: the animations that loadIconDrawables posted run
        assertFalse(PhoneBoostState.INSTANCE.isBoosted());
        // The controller goes on from the created state the failed setup left behind.
        controller.start().postCreate(null).resume().visible();
        // Up to 100 rounds of a 5 ms sleep and 100 ms of looper time, stopping as soon as any
        // start is recorded, so the posted animation chain can reach the done page.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        AppStart.next(screen, DonePagePreActivity.class);
        assertTrue(screen.isFinishing());
        assertTrue(PhoneBoostState.INSTANCE.isBoosted());

        // Right after a boost the done page opens at once
        DoneRouter.launchPhoneBoost(main, "");
        // This time no scan screen is started: the recorded start is the done page.
        AppStart.next(main, DonePagePreActivity.class);
    }

    // The profile hides its settings row (ProfileViewHolder.java:86): the test opens the settings directly
    @Test
    public void theIgnoreListTakesAddedAppsAndTheBoostLeavesThemOut() {
        // Two user apps, both in the boost list until one is ignored.
        run("com.example.music", 0, 7001);
        run("com.example.notes", 0, 7002);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.phone_boost_ignore_button).performClick();
        ActivityController<BoostIgnoreListActivity> listController = Robolectric.buildActivity(
                BoostIgnoreListActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        BoostIgnoreListActivity ignoreList = listController.get();
        // The empty hint shows because newInstall cleared the ignore list.
        assertEquals(View.VISIBLE, ignoreList.findViewById(R.id.ignore_empty_desc_text_view).getVisibility());

        ignoreList.findViewById(R.id.add_button).performClick();
        ActivityController<BoostAddToIgnoreListActivity> addController = Robolectric.buildActivity(
                BoostAddToIgnoreListActivity.class, shadowOf(ignoreList).getNextStartedActivity());
        try {
            // setup is expected to throw a RuntimeException; the controller then goes on with
            // start and resume on the partly created screen.
            addController.setup();
            fail("the screen got past its divider's hidden colour");
        } catch (RuntimeException stop) {
            // GridDividerDecoration.java:29, after the list is filled and before the add button is wired
        }
        BoostAddToIgnoreListActivity add = addController.start().postCreate(null).resume().visible().get();
        // Keeps the last index whose package matches; stays -1 when none does.
        int music = -1;
        for (int i = 0; i < add.items.size(); i++) {
            if (add.items.get(i).packageName.equals("com.example.music")) {
                music = i;
            }
        }
        RecyclerView candidates = add.findViewById(R.id.recycler_view);
        // Scrolling and a second of looper time make sure the row has a holder before it is looked
        // up.
        candidates.scrollToPosition(music);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The click toggles the row's check.
        candidates.findViewHolderForAdapterPosition(music).itemView.performClick();
        // Called as the add button would call it, with a null second argument; it stores the
        // checked app and finishes the screen.
        BoostAddToIgnoreListActivity.addCheckedToIgnoreList(add, null);
        assertTrue(add.isFinishing());

        // Cycling the list screen from pause back to resume makes it read the ignore list again.
        listController.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, ignoreList.findViewById(R.id.ignore_empty_desc_text_view).getVisibility());
        RecyclerView ignored = ignoreList.findViewById(R.id.recycler_view);
        assertEquals(1, ignored.getChildCount());
        // The stored ignore list holds only the added app.
        assertEquals(Arrays.asList("com.example.music"), BoostSettings.INSTANCE.loadIgnoreList());
        List<String> boosted = new ArrayList<>();
        // The boost now lists only the app that is not ignored.
        for (NamedIdList runningApp : BoostRepository.loadNamedIds()) {
            boosted.add(runningApp.name);
        }
        assertEquals(Arrays.asList("com.example.notes"), boosted);

        ignored.getChildAt(0).findViewById(R.id.remove_button).performClick();
        // Removing the row empties both the static list and the stored one.
        assertTrue(BoostSettings.ignoreList.isEmpty());
        assertTrue(BoostSettings.INSTANCE.loadIgnoreList().isEmpty());
        assertEquals(View.VISIBLE, ignoreList.findViewById(R.id.ignore_empty_desc_text_view).getVisibility());
        // With nothing ignored, both apps are boosted again.
        assertEquals(2, BoostRepository.loadNamedIds().size());
    }
}
