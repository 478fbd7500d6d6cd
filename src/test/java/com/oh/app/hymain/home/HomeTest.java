/*
 * Drives the home page of MainActivity under Robolectric. Each test prepares shadow external
 * storage or a saved clean result, opens the main screen with AppStart.toMain and reaches its
 * HomeCleanView through homeOf. It then advances the main looper until the scan settles, and
 * checks the labels, the title color and which activity a tap starts. Before each test the shared
 * setup clears the static scan state in AutoCleanSettings and registers a live CleanService
 * binder, so the app's bind to that service connects in-process. The waitFor and tap helpers are
 * used by several tests.
 */
package com.oh.app.hymain.home;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.landroids.acts.cn.AutoCleanSettings;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.HomeCleanView;
import com.lorvono.landroids.acts.support.JunkCleanState;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.hymain.home.center.HomeMainView;
import com.oh.app.mmodxules.clipboard.ClipboardManagerActivity;
import com.oh.app.mmodxules.downloadcleaner.DownloadCleanerActivity;
import com.oh.app.mmodxules.donepage.DonePagePreActivity;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.app.mmodxules.photovideoclean.PhotoVideoCleanHomeActivity;
import com.oh.app.mmodxules.recyclebin.RecycleBinActivity;
import com.oh.app.mmodxules.spaceclean.SpaceCleanActivity;
import com.oh.clean.CleanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void bindCleanService() {
        // The scan's state is static: a scan left running by an earlier test would block this one
        AutoCleanSettings.pendingScans.set(0);
        AutoCleanSettings.listeners.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CleanService.class);
        // Robolectric connects a bindService call only when a binder is registered for the
        // component, so the service is built and created here and its onBind result is handed
        // over.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class),
                Robolectric.buildService(CleanService.class, intent).create().get().onBind(intent));
    }

    /**
     * Writes size zero bytes at path under the external storage root, creating the parent folders
     * first. For example, write("DCIM/photo.jpg", 110000) leaves a 110000-byte file.
     */
    private static void write(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent takes coordinates in the view's own space, so the center is half the
        // width and height; down and up are 50 ms apart at one point, which the view handles as a
        // tap.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // The scanners run on threads; the rules step ends only on its 30 s timeout on the main looper's clock
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds of a 5 ms real sleep plus 100 ms of looper time, so the fake clock
        // can advance 60 s, past the 30 s timeout. When the rounds run out the method returns
        // quietly and the caller's assertions report the failure.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    // The pager adds the home's page a frame after the start; the page then starts its scan
    private static HomeCleanView homeOf(MainActivity main) {
        // One 100 ms idle lets the pager add the page before the view is looked up by id.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return ((HomeMainView) main.findViewById(R.id.home_clean_view)).cleanView;
    }

    @Test
    public void homeScansTheJunkFilesCountsUpToTheirSizeAndTheTapOpensTheAutoClean() throws Exception {
        // The expected total of 110000 is the sum of the two cache files, 70000 + 40000. Neither
        // the files/ entry (50000) nor the DCIM photo (110000) adds to it.
        write("Android/data/com.example.game/cache/img.bin", 70000);
        write("Android/data/com.example.news/cache/feed/page.json", 40000);
        write("Android/data/com.example.game/files/save.dat", 50000);
        write("DCIM/photo.jpg", 110000);
        MainActivity main = AppStart.toMain();
        HomeCleanView home = homeOf(main);
        // Robolectric cuts an endless animator to two rounds: the dial's counter runs on as on a phone
        Field repeatCount = ValueAnimator.class.getDeclaredField("mRepeatCount");
        repeatCount.setAccessible(true);
        repeatCount.setInt(home.progressAnimator, ValueAnimator.INFINITE);
        TextView found = main.findViewById(R.id.scan_bottom_label);
        TextView detail = main.findViewById(R.id.clickToDetailTextView);
        String expected = main.getString(R.string.main_home_scan_bottom_title,
                FileSizeFormatter.INSTANCE.formatFileSize(110000, true));
        // Both conditions are awaited because the label can pass through other sizes while the
        // counter animates.
        waitFor(() -> detail.getVisibility() == View.VISIBLE && expected.contentEquals(found.getText()));
        assertFalse(AutoCleanSettings.INSTANCE.isScanning());
        assertEquals(110000, home.junkSize);
        assertFalse(home.scanView.running);
        assertEquals(expected, found.getText().toString());
        assertEquals(View.VISIBLE, detail.getVisibility());
        // After a relayout to a new size the ripples' outline is drawn once, at that size
        home.rippleView.layout(0, 0, 1218, 1382);
        home.rippleView.layout(0, 0, 609, 691);
        RectF outline = new RectF();
        home.rippleView.outlinePath.computeBounds(outline, true);
        // Expected width 605.4 × 0.8436 × 0.7 ≈ 357.5, with a 1 px tolerance.
        assertEquals(605.4f * 0.8436f * 0.7f, outline.width(), 1f);

        // With the scan finished, a tap on the center starts the auto clean screen and sets the
        // static autoClean flag.
        tap(home.centerView);
        AppStart.next(main, JunkCleanAutoCleanActivity.class);
        assertTrue(JunkCleanState.autoClean);
    }

    @Test
    public void eachTileOpensItsModule() {
        MainActivity main = AppStart.toMain();
        // Tiles and activities are paired by index. getNextStartedActivity consumes each intent,
        // so each round sees only its own click.
        int[] tiles = {R.id.module_1_container, R.id.module_2_container, R.id.module_3_container,
                R.id.module_4_container, R.id.module_5_container};
        Class<?>[] modules = {SpaceCleanActivity.class, PhotoVideoCleanHomeActivity.class, DownloadCleanerActivity.class,
                ClipboardManagerActivity.class, RecycleBinActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(modules[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theTapDuringTheScanOpensTheJunkListAndBackOnTheHomeTheSavedResultShows() throws Exception {
        write("Android/data/com.example.game/cache/img.bin", 70000);
        MainActivity main = AppStart.toMain();
        HomeCleanView home = homeOf(main);
        // With a single file the scan is still running right after homeOf. A tap at this point
        // goes to the junk list instead of the auto clean.
        assertTrue(AutoCleanSettings.INSTANCE.isScanning());
        tap(home.centerView);
        AppStart.next(main, JunkCleanAutoRemoveActivity.class);
        assertTrue(JunkCleanState.autoClean);

        TextView detail = main.findViewById(R.id.clickToDetailTextView);
        waitFor(() -> detail.getVisibility() == View.VISIBLE);
        assertFalse(AutoCleanSettings.INSTANCE.isScanning());
        // Switching to the second tab and back shows the home again. The one-second idle lets it
        // rebuild from the saved result: state 1, red title, and the 70000 total.
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).view.performClick();
        tabs.getTabAt(0).view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, home.state);
        assertEquals(main.getColor(R.color.main_scan_view_title_red), home.centerView.titleLabel.getCurrentTextColor());
        assertFalse(AutoCleanSettings.INSTANCE.isScanning());
        assertEquals(main.getString(R.string.main_home_scan_bottom_title, FileSizeFormatter.INSTANCE.formatFileSize(70000, true)),
                ((TextView) main.findViewById(R.id.scan_bottom_label)).getText().toString());
        // The detail link opens the same junk list but leaves autoClean false, unlike the tap
        // during the scan.
        detail.performClick();
        AppStart.next(main, JunkCleanAutoRemoveActivity.class);
        assertFalse(JunkCleanState.autoClean);
    }

    @Test
    public void afterACleanTheHomeShowsTheStorageStartsNoScanAndTheTapOpensTheDonePage() {
        // With the shadow's 4096-byte block, 4096 blocks make 16 MiB in total and 1024 available
        // blocks make 4 MiB free. The label is therefore expected to show 12 MiB used of 16 MiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 1024, 1024);
        // The store opens on the application of the earlier test until it is set up again
        KeyValueStore.initialized = false;
        // Recording a 70000-byte clean before the screen opens makes the home start in state 2,
        // with a green title and no scan.
        JunkCleanState.INSTANCE.onCleaned(70000);
        MainActivity main = AppStart.toMain();
        HomeCleanView home = homeOf(main);
        assertEquals(2, home.state);
        assertEquals(main.getColor(R.color.main_scan_view_title_green), home.centerView.titleLabel.getCurrentTextColor());
        assertFalse(AutoCleanSettings.INSTANCE.isScanning());
        // Both formatted sizes have their spaces removed to match the label's text.
        assertEquals(main.getString(R.string.main_home_scan_bottom_storage_info_title,
                        FileSizeFormatter.INSTANCE.formatFileSize(12L << 20, true).replace(" ", ""),
                        FileSizeFormatter.INSTANCE.formatFileSize(16L << 20, true).replace(" ", "")),
                ((TextView) main.findViewById(R.id.scan_bottom_label)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.clickToDetailTextView).getVisibility());

        // After a clean, the center tap leads to the done page instead of a junk screen.
        tap(home.centerView);
        AppStart.next(main, DonePagePreActivity.class);
    }
}
