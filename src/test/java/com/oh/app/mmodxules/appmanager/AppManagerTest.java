/*
 * Tests AppManagerActivity's two tabs under Robolectric: the installed-app list in fragment 0 and
 * the APK file list in fragment 1. Each test installs shadow packages or copies APK files onto
 * external storage, builds the activity and advances the main looper, with real sleeps where work
 * runs on other threads. It then checks list contents, order, header counts and the state of the
 * bottom buttons. Setup pauses the shadow Choreographer, clears the static CleanServiceHolder and
 * registers a live CleanService binder, so each test binds a fresh service in-process.
 */
package com.oh.app.mmodxules.appmanager;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.cn.ApkFragment;
import com.lorvono.landroids.acts.support.AppIconLoader2;
import com.lorvono.landroids.acts.support.AppInfoItem;
import com.lorvono.landroids.acts.support.AppManagerFragment;
import com.lorvono.landroids.acts.support.CleanServiceHolder;
import com.lorvono.landroids.acts.support.ModernStorageInfoProvider;
import com.lorvono.landroids.acts.support.ScanServiceStub;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePagePreActivity;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.CleanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private Application app;

    @Before
    public void setUp() {
        // Pauses the shadow Choreographer so frame callbacks wait for the test to advance the
        // looper.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        // Clearing the static holder makes the screen bind again against the binder registered
        // below, instead of using one left from an earlier test.
        CleanServiceHolder.service = null;
        Intent bind = new Intent(app, CleanService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class),
                Robolectric.buildService(CleanService.class, bind).create().get().onBind(bind));
    }

    @Test
    public void appTabListsTheUserInstalledAppsAndChecksThemForUninstall() throws InterruptedException {
        // The icon loader has read the apps before these two came (neither has a launcher activity)
        AppIconLoader2.loadLatch.await();
        AppStart.install("com.example.zebra", "Zebra", 0);
        AppStart.install("com.example.alpha", "Alpha", 0);
        // The system-flagged package is expected to be left out of the list, which should hold
        // only the two user apps.
        AppStart.install("com.example.clock", null, ApplicationInfo.FLAG_SYSTEM);
        AppManagerActivity screen = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppManagerFragment apps = (AppManagerFragment) screen.fragments.get(0);

        List<String> listed = new ArrayList<>();
        for (AppInfoItem item : apps.adapter.getCurrentItems()) {
            listed.add(item.packageName);
        }
        // The set comparison ignores order; the size check catches a package listed twice.
        assertEquals(new HashSet<>(Arrays.asList("com.example.zebra", "com.example.alpha")), new HashSet<>(listed));
        assertEquals(2, listed.size());
        assertEquals(screen.getString(R.string.app_manager_tab_app_header_title, 2),
                ((TextView) apps.getView().findViewById(R.id.header_title_label)).getText().toString());

        BottomButtonLayout uninstall = apps.getView().findViewById(R.id.bottom_button_layout);
        // With nothing checked, the uninstall button does not take clicks.
        assertFalse(uninstall.getFlashButton().isClickable());
        RecyclerView list = apps.getView().findViewById(R.id.recycler_view);
        assertEquals(new HashSet<>(Arrays.asList("Zebra", "Alpha")), new HashSet<>(Arrays.asList(
                ((TextView) list.getChildAt(0).findViewById(R.id.title_label)).getText().toString(),
                ((TextView) list.getChildAt(1).findViewById(R.id.title_label)).getText().toString())));
        // Checking row 0 is expected to check adapter item 0, so the visible row order matches the
        // adapter's order.
        list.getChildAt(0).findViewById(R.id.checkbox_container).performClick();
        assertTrue(apps.adapter.getCurrentItems().get(0).checked);
        assertTrue(uninstall.getFlashButton().isClickable());
    }

    @Test
    public void withUsageAccessTheAppsAreSortedByTheirCacheSize() throws InterruptedException {
        // Grants the usage-stats app op to this app's uid, which the test expects to switch the
        // list to sorting by cache size.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The clean service keeps the context it was first made with (an earlier test's, when one made it)
        Context storage = ((ModernStorageInfoProvider) ScanServiceStub.fileDeleter.delegate).context;
        // Caches are paired with packages by index: small 1000, big 9000, middle 4000. Sorted
        // largest first, that gives big, middle, small.
        long[] caches = {1000, 9000, 4000};
        String[] packages = {"com.example.small", "com.example.big", "com.example.middle"};
        for (int i = 0; i < packages.length; i++) {
            AppStart.install(packages[i], null, 0);
            StorageStats stats = new StorageStats();
            stats.cacheBytes = caches[i];
            // The stats go to the StorageStatsManager shadow of the service's kept context, the
            // one the service reads sizes through.
            shadowOf(storage.getSystemService(StorageStatsManager.class))
                    .addStorageStats(StorageManager.UUID_DEFAULT, packages[i], Process.myUserHandle(), stats);
        }
        AppManagerActivity screen = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        AppManagerFragment apps = (AppManagerFragment) screen.fragments.get(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // storageListener stays set while sizes are loading. The loop waits up to 200 rounds of 40
        // ms sleep plus 10 ms of looper time.
        for (int i = 0; i < 200 && apps.mainHandlerHolder.storageListener != null; i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }

        List<String> order = new ArrayList<>();
        List<Long> sizes = new ArrayList<>();
        for (AppInfoItem item : apps.adapter.getCurrentItems()) {
            order.add(item.packageName);
            sizes.add(item.cacheSize);
        }
        assertEquals(Arrays.asList("com.example.big", "com.example.middle", "com.example.small"), order);
        assertEquals(Arrays.asList(9000L, 4000L, 1000L), sizes);
    }

    @Test
    public void uninstallStartsTheSystemUninstallForEachCheckedAppAndARemovedAppLeavesTheList() {
        AppStart.install("com.example.alpha", null, 0);
        AppStart.install("com.example.beta", null, 0);
        AppStart.install("com.example.gamma", null, 0);
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        AppManagerActivity screen = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppManagerFragment apps = (AppManagerFragment) screen.fragments.get(0);
        RecyclerView list = apps.getView().findViewById(R.id.recycler_view);
        // Sorted by name: alpha, beta, gamma; alpha and gamma are checked
        list.getChildAt(0).findViewById(R.id.checkbox_container).performClick();
        list.getChildAt(2).findViewById(R.id.checkbox_container).performClick();

        BottomButtonLayout uninstall = apps.getView().findViewById(R.id.bottom_button_layout);
        // One click starts only the first checked app's uninstall; the null check after it shows
        // no second intent is queued.
        uninstall.getFlashButton().performClick();
        Intent first = shadowOf(screen).getNextStartedActivity();
        // The intent's data is a package: URI, so its scheme-specific part is the package name.
        assertEquals("com.example.alpha", first.getData().getSchemeSpecificPart());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The user uninstalls alpha and comes back: alpha leaves the list and gamma's uninstall starts
        shadowOf(app.getPackageManager()).deletePackage("com.example.alpha");
        // Pausing and resuming stands in for coming back from the system uninstall screen. The
        // removed alpha leaves the list and the next checked app's uninstall starts.
        controller.pause().resume();
        Intent second = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.gamma", second.getData().getSchemeSpecificPart());
        assertEquals(first.getAction(), second.getAction());

        // The user keeps gamma: the run ends with it unchecked and still listed
        controller.pause().resume();
        assertNull(shadowOf(screen).getNextStartedActivity());
        List<String> listed = new ArrayList<>();
        for (AppInfoItem item : apps.adapter.getCurrentItems()) {
            listed.add(item.packageName);
            assertFalse(item.checked);
        }
        assertEquals(Arrays.asList("com.example.beta", "com.example.gamma"), listed);
        assertFalse(uninstall.getFlashButton().isClickable());

        // Sorting again leaves the uninstalled app out, and the header counts the apps that are left
        apps.getView().findViewById(R.id.header_name_label).performClick();
        assertEquals(2, apps.adapter.getCurrentItems().size());
        assertEquals(screen.getString(R.string.app_manager_tab_app_header_title, 2),
                ((TextView) apps.getView().findViewById(R.id.header_title_label)).getText().toString());
    }

    /**
     * Copies content to path under external storage, creating parent folders. Files.copy throws if
     * the target already exists.
     */
    private File apk(String path, Path content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.copy(content, file.toPath());
        return file;
    }

    @Test
    public void apkTabListsTheApkFilesAndCleanDeletesTheCheckedOnes() throws Exception {
        // The app's own resource package stands for an installed app's APK; a file of zeros can't be parsed
        Properties config = new Properties();
        // The property file on the test classpath names the path of the app's resource APK under
        // the key android_resource_apk.
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File own = apk("Download/oh.apk", new File(config.getProperty("android_resource_apk")).toPath());
        Path zeros = Files.write(Files.createTempFile("broken", ".apk"), new byte[5000]);
        File broken = apk("Download/old/broken.apk", zeros);

        // The extra makes the screen open on the APK tab, held at index 1 of fragments.
        Intent intent = new Intent(app, AppManagerActivity.class).putExtra(AppManagerActivity.EXTRA_SHOW_APK_TAB, true);
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class, intent).setup();
        AppManagerActivity screen = controller.get();
        ApkFragment apks = (ApkFragment) screen.fragments.get(1);
        // Waits, up to 300 rounds, until the installed group exists and the scanner has dropped
        // its listener, which marks the scan as done.
        for (int i = 0; i < 300 && (apks.installedGroup == null || apks.scanner.listener != null); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        RecyclerView list = apks.getView().findViewById(R.id.recycler_view);
        // The first installed item's subtitle fills in later, so it gets its own wait of up to 100
        // rounds.
        for (int i = 0; i < 100 && apks.installedGroup.items.get(0).subtitle == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Installed group (header, oh.apk), then the not installed group (broken.apk)
        assertEquals(4, list.getChildCount());
        assertEquals(screen.getString(R.string.app_manager_has_installed),
                ((TextView) list.getChildAt(0).findViewById(R.id.title_label)).getText().toString());
        View ownRow = list.getChildAt(1);
        assertEquals("oh.apk", ((TextView) ownRow.findViewById(R.id.title_label)).getText().toString());
        String version = app.getPackageManager().getPackageArchiveInfo(own.getPath(), 0).versionName;
        // The subtitle's version comes from the archive itself, read with getPackageArchiveInfo.
        assertEquals(screen.getString(R.string.app_manager_apk_info_version_old, version),
                ((TextView) ownRow.findViewById(R.id.subtitle_label)).getText().toString());
        View brokenRow = list.getChildAt(3);
        assertEquals("broken.apk", ((TextView) brokenRow.findViewById(R.id.title_label)).getText().toString());
        assertEquals(broken.getPath(), apks.notInstalledGroup.items.get(0).path);

        assertFalse(apks.cleanButton.isClickable());
        brokenRow.findViewById(R.id.checkbox_container).performClick();
        assertTrue(apks.cleanButton.isClickable());
        // Without the right to install apps, install opens its settings page; back from it, the APK is still checked
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        apks.installButton.performClick();
        // Pausing and resuming stands in for coming back from the settings page.
        controller.pause().resume();
        assertTrue(apks.notInstalledGroup.items.get(0).checked);
        // The tap asks for the storage permission by a hidden name (ApkFragment.java:334); a denial deletes nothing
        apks.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(broken.exists());
        // Grants the same permission name the denial above reported, so the next clean click
        // proceeds.
        shadowOf(app).grantPermissions("");
        apks.cleanButton.performClick();
        // Only the checked file is deleted. The not-installed group empties and drops out of
        // groups, leaving only the installed group.
        assertFalse(broken.exists());
        assertTrue(own.exists());
        assertTrue(apks.notInstalledGroup.items.isEmpty());
        assertEquals(Arrays.asList(apks.installedGroup), apks.groups);
        AppStart.next(screen, DonePagePreActivity.class);
        // After the clean the screen opens the done page and finishes itself.
        assertTrue(screen.isFinishing());
    }
}
