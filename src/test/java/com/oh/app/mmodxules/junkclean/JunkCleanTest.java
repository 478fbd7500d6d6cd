/*
 * Robolectric tests of junk clean, run on a tall screen. setUp resets the static scan state, binds
 * a CleanService created in the test process, and installs a package labelled Notes, telling the
 * icon loader about it. It then writes 3000 bytes of cache for that package and 5000 bytes under
 * the data folder of a package that isn't installed. Each test opens the main screen, waits for
 * its scan to start and, in most tests, to end, then drives one path: the details list, the
 * one-tap auto clean, partial checking, the list opened mid-scan, closing that list, or routing
 * after a clean. The helpers mix looper time for the main thread with real sleeps for the
 * service's worker threads.
 */
package com.oh.app.mmodxules.junkclean;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.cn.AutoCleanSettings;
import com.lorvono.landroids.acts.support.BaseSection;
import com.lorvono.landroids.acts.support.CleanServiceHolder;
import com.lorvono.landroids.acts.support.DoneRouter;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.JunkCleanState;
import com.lorvono.landroids.acts.support.PackageChangeReceiver;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.donepage.DonePagePreActivity;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.CleanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A tall screen, so that every row of the junk list is laid out
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class JunkCleanTest {
    private Application app;
    /**
     * The two junk files written for each test; tests wait for their deletion or check that they
     * remain.
     */
    private File appCache;
    private File leftover;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The scan state and the bound service are statics that outlive a test
        AutoCleanSettings.pendingScans.set(0);
        AutoCleanSettings.listeners.clear();
        CleanServiceHolder.service = null;
        JunkCleanState.autoClean = false;
        // The service is created here and its binder registered for its component, so the app's
        // binding to CleanService receives this instance's binder.
        Intent bind = new Intent(app, CleanService.class);
        IBinder binder = Robolectric.buildService(CleanService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class), binder);

        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        // The label given here is the title that the app junk row shows for this package.
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        // The icon loader reads the apps once per process, and hears of later installs through this receiver
        new PackageChangeReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", notes.packageName, null)));
        // The first file lies under the installed package, so it counts as that app's junk (3000
        // bytes); the second lies under a package that isn't installed and shows as an uninstall
        // leftover (5000 bytes); together they make 8000.
        appCache = write("Android/data/com.example.notes/cache/thumbs.bin", 3000);
        leftover = write("Android/data/com.gone.game/cache/level.bin", 5000);
    }

    private static File write(String path, int size) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing zeros makes the file length exactly size, the figure the size labels are
            // compared with.
            out.write(new byte[size]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // The home starts its scan a moment after it shows
    private static void awaitScanStart() {
        // At most 500 steps of 10 ms, 5 s of looper time, pass before the assertion fails.
        for (int i = 0; i < 500 && !AutoCleanSettings.INSTANCE.isScanning(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(AutoCleanSettings.INSTANCE.isScanning());
    }

    // The storage and cache steps run on the service's threads; the rules step only ends at its 30 s timeout
    private static void awaitScanEnd() {
        // Polls for up to 1000 rounds of 10 ms real sleep plus 10 ms of looper time until both
        // flags are set; the 30 s idle then passes the rules step's timeout, so the scan has
        // ended.
        for (int i = 0; i < 1000 && !(AutoCleanSettings.storageScanDone && AutoCleanSettings.cacheScanDone); i++) {
            sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(AutoCleanSettings.INSTANCE.isScanning());
    }

    // Each advance of the clock brings one frame: animations need many small steps
    private static void play(long millis) {
        // play(8000) runs 160 steps of 50 ms.
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    // The files go on a thread of their own
    private static void awaitDeleted(File... files) {
        for (File file : files) {
            // Up to 200 sleeps of 10 ms, 2 s per file; the failure message names the path that
            // stayed.
            for (int i = 0; i < 200 && file.exists(); i++) {
                sleep(10);
            }
            assertFalse(file.getPath(), file.exists());
        }
    }

    private static String size(long bytes) {
        return FileSizeFormatter.INSTANCE.formatFileSize(bytes, true);
    }

    // A scan step that ends on the service's threads may refill the list as the clock stops: it is laid out a frame later
    private static View row(JunkCleanAutoRemoveActivity junk, BaseSection<?> item) {
        RecyclerView.ViewHolder holder = null;
        // The item's position is looked up again on each of up to 10 tries of 100 ms, since it can
        // change as the list refills; if no holder appears, the last line throws.
        for (int i = 0; i < 10 && holder == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            holder = junk.recyclerView.findViewHolderForAdapterPosition(junk.adapter.indexOf(item));
        }
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int checkState(View row) {
        return ((ThreeStateView) row.findViewById(R.id.three_state_view)).getState();
    }

    private static void tap(View view) {
        // Sends a down and an up 50 ms apart at the view's centre through dispatchTouchEvent, so
        // the view's own touch handling runs, which performClick would bypass.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static JunkCleanAutoRemoveActivity openList(MainActivity main) {
        main.findViewById(R.id.clickToDetailTextView).performClick();
        return AppStart.next(main, JunkCleanAutoRemoveActivity.class);
    }

    private String deleteLabel(long bytes) {
        return app.getString(R.string.junk_clean_main_delete_button, size(bytes));
    }

    @Test
    public void detailsListTheScannedJunkUnderItsGroupsAndDeleteRemovesItThenTheDonePageOpens() {
        MainActivity main = AppStart.toMain();
        awaitScanStart();
        awaitScanEnd();
        JunkCleanAutoRemoveActivity junk = openList(main);

        // Groups open on a tap: each click below shows the next level, down to the Notes app's
        // cache folder with the same 3000 bytes.
        View appJunk = row(junk, junk.appJunkGroup);
        assertEquals(app.getString(R.string.junk_clean_main_type_app_junk), text(appJunk, R.id.title_label));
        assertEquals(size(3000), text(appJunk, R.id.size_label));
        appJunk.performClick();
        View notes = row(junk, junk.appJunkGroup.subGroups.get(0));
        assertEquals("Notes", text(notes, R.id.title_label));
        notes.performClick();
        View notesCache = row(junk, junk.appJunkGroup.subGroups.get(0).childGroups.get(0));
        assertEquals("cache", text(notesCache, R.id.title_label));
        assertEquals(size(3000), text(notesCache, R.id.size_label));

        View leftovers = row(junk, junk.uninstallJunkGroup);
        assertEquals(size(5000), text(leftovers, R.id.size_label));
        leftovers.performClick();
        View gone = row(junk, junk.uninstallJunkGroup.subGroups.get(0));
        assertEquals(app.getString(R.string.junk_clean_uninstall_left_default_label), text(gone, R.id.title_label));
        assertEquals(size(5000), text(gone, R.id.size_label));

        // The storage permission is granted before the delete button is tapped; the file checks
        // wait on the delete thread, and 2 s of idling lets the done page start.
        shadowOf(app).grantPermissions("");
        junk.bottomButtonLayout.getFlashButton().performClick();
        awaitDeleted(appCache, leftover);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppStart.next(junk, DonePagePreActivity.class);
        assertTrue(junk.isFinishing());
    }

    @Test
    public void homeCleanTapCleansTheScannedJunkAtOnceThenTheDonePageOpens() {
        MainActivity main = AppStart.toMain();
        awaitScanStart();
        awaitScanEnd();

        tap(main.findViewById(R.id.clean_view));
        JunkCleanAutoCleanActivity auto = AppStart.next(main, JunkCleanAutoCleanActivity.class);
        // A refused storage permission cleans nothing; the grant starts the clean
        auto.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        // Half a second of real time would let a clean thread delete the cache, so the file still
        // existing shows that the refusal cleaned nothing.
        sleep(500);
        assertTrue(appCache.exists());
        shadowOf(app).grantPermissions("");
        auto.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitDeleted(appCache, leftover);
        // 8000 ms of frames lets the clean animation run to its end, after which the done page is
        // started and the auto clean screen finishes.
        play(8000);
        AppStart.next(auto, DonePagePreActivity.class);
        assertTrue(auto.isFinishing());
    }

    @Test
    public void everyGroupStartsCheckedAndUncheckedJunkStaysOnDisk() {
        MainActivity main = AppStart.toMain();
        awaitScanStart();
        awaitScanEnd();
        JunkCleanAutoRemoveActivity junk = openList(main);
        TextView button = junk.bottomButtonLayout.getFlashButton();
        View appJunk = row(junk, junk.appJunkGroup);
        View leftovers = row(junk, junk.uninstallJunkGroup);
        // Both group rows start in state 0, with the button offering all 8000 bytes.
        assertEquals(0, checkState(appJunk));
        assertEquals(0, checkState(leftovers));
        assertEquals(deleteLabel(8000), button.getText().toString());

        leftovers.performClick();
        View gone = row(junk, junk.uninstallJunkGroup.subGroups.get(0));
        gone.performClick();
        View goneCache = row(junk, junk.uninstallJunkGroup.subGroups.get(0).childGroups.get(0));
        // Unchecking the leftover's only cache folder moves its group to state 1 and takes its
        // 5000 bytes off the label: 8000 − 5000 = 3000.
        goneCache.findViewById(R.id.checkbox_container).performClick();
        assertEquals(1, checkState(row(junk, junk.uninstallJunkGroup)));
        assertEquals(deleteLabel(3000), button.getText().toString());

        // With the app junk group unchecked too, nothing is selected: the button turns
        // non-positive, and tapping it starts no activity and deletes nothing.
        row(junk, junk.appJunkGroup).findViewById(R.id.checkbox_container).performClick();
        assertEquals(1, checkState(row(junk, junk.appJunkGroup)));
        assertFalse(junk.bottomButtonLayout.positive);
        shadowOf(app).grantPermissions("");
        button.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(junk).getNextStartedActivity());
        assertTrue(appCache.exists());

        // Checking app junk again offers its 3000 bytes; the delete then removes only the app
        // cache, while the unchecked leftover stays.
        row(junk, junk.appJunkGroup).findViewById(R.id.checkbox_container).performClick();
        assertEquals(deleteLabel(3000), button.getText().toString());
        button.performClick();
        awaitDeleted(appCache);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppStart.next(junk, DonePagePreActivity.class);
        assertTrue(leftover.exists());
    }

    @Test
    public void whileTheHomeScansItsCleanTapOpensTheListWhichFillsWhenTheScanEnds() {
        MainActivity main = AppStart.toMain();
        awaitScanStart();
        tap(main.findViewById(R.id.clean_view));
        JunkCleanAutoRemoveActivity junk = AppStart.next(main, JunkCleanAutoRemoveActivity.class);
        // Without the storage permission the list doesn't follow the scan until it is granted
        junk.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal leaves scanListener unset; after the grant the list follows the scan, with a
        // spinner on the app junk row and the scan title on the button.
        assertNull(junk.scanListener);
        shadowOf(app).grantPermissions("");
        junk.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_GRANTED});
        View appJunk = row(junk, junk.appJunkGroup);
        assertEquals(View.VISIBLE, appJunk.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(app.getString(R.string.junk_clean_scan_button_title),
                junk.bottomButtonLayout.getFlashButton().getText().toString());

        awaitScanEnd();
        // Robolectric plays an endless animator twice only: the pole's goes on until its last particle fades out
        for (int i = 0; i < 100 && junk.scanPoleView.getVisibility() == View.VISIBLE; i++) {
            if (!junk.scanPoleView.animator.isStarted()) {
                junk.scanPoleView.animator.start();
            }
            play(50);
        }
        // Another second of frames lets the list fill once the pole is gone.
        play(1000);
        appJunk = row(junk, junk.appJunkGroup);
        assertEquals(View.GONE, appJunk.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(size(3000), text(appJunk, R.id.size_label));
        assertEquals(View.VISIBLE, appJunk.findViewById(R.id.checkbox_container).getVisibility());
        assertEquals(size(5000), text(row(junk, junk.uninstallJunkGroup), R.id.size_label));
        // Once the list has filled, the rows show 3000 and 5000 bytes and the button offers their
        // sum, 8000.
        assertEquals(deleteLabel(8000), junk.bottomButtonLayout.getFlashButton().getText().toString());
    }

    @Test
    public void theListClosedWhileTheHomeScansStopsItsPole() {
        MainActivity main = AppStart.toMain();
        awaitScanStart();
        tap(main.findViewById(R.id.clean_view));
        // The tap's start is read from the main screen's shadow and the list is built from it, so
        // its controller can take it through pause, stop and destroy.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ActivityController<JunkCleanAutoRemoveActivity> list =
                Robolectric.buildActivity(JunkCleanAutoRemoveActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ValueAnimator pole = list.get().scanPoleView.animator;
        assertTrue(pole.isStarted());
        // Tearing the list down while the home scan still runs stops the pole's animator.
        list.pause().stop().destroy();
        assertFalse(pole.isStarted());
    }

    @Test
    public void afterACleanTheHomeAndDoneRouterOpenTheDonePageInsteadOfCleaningAgain() {
        MainActivity main = AppStart.toMain();
        awaitScanStart();
        awaitScanEnd();
        shadowOf(app).grantPermissions("");
        // The first launch, with no clean recorded, opens the auto clean; once it has cleaned, the
        // home's clean tap, its details link and the router all open the done page.
        DoneRouter.launchJunkClean(main, "");
        JunkCleanAutoCleanActivity auto = AppStart.next(main, JunkCleanAutoCleanActivity.class);
        awaitDeleted(appCache, leftover);
        play(8000);
        AppStart.next(auto, DonePagePreActivity.class);

        tap(main.findViewById(R.id.clean_view));
        AppStart.next(main, DonePagePreActivity.class);
        main.findViewById(R.id.clickToDetailTextView).performClick();
        AppStart.next(main, DonePagePreActivity.class);
        DoneRouter.launchJunkClean(main, "");
        AppStart.next(main, DonePagePreActivity.class);
    }
}
