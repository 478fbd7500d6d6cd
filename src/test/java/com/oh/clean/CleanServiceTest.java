/*
 * Exercises the clean service's scans under Robolectric. Test files are created under the shadow
 * external storage at a set size and a fixed modified time. Client classes bind to the declared
 * CleanService, and the results come back through callbacks on other threads and on the main
 * looper, so waitFor alternates a short sleep with idling the main looper until a condition holds.
 * The later tests call the service's AIDL methods directly to check that cancelling stops each
 * scan, and call NativeUtils' scanners directly to check which files each walk reports, with what
 * kind and size.
 */
package com.oh.clean;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.os.storage.StorageManager;

import com.lorvono.landroids.acts.cn.ApkFragment;
import com.lorvono.landroids.acts.support.AppItem;
import com.lorvono.landroids.acts.support.CacheScanner;
import com.lorvono.landroids.acts.support.CleanServiceHolder;
import com.lorvono.landroids.acts.support.CleanTask;
import com.lorvono.landroids.acts.support.CleanTaskController;
import com.lorvono.landroids.acts.support.FileTypeCallback;
import com.lorvono.landroids.acts.support.ICleanService;
import com.lorvono.landroids.acts.support.MainHandlerHolder;
import com.lorvono.landroids.acts.support.ModernStorageInfoProvider;
import com.lorvono.landroids.acts.support.ScanController;
import com.lorvono.landroids.acts.support.ScanJob;
import com.lorvono.landroids.acts.support.ScanServiceStub;
import com.lorvono.landroids.acts.support.ScanTaskRunner;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.app.mmodxules.appmanager.AppManagerActivity;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanServiceTest {
    /**
     * Shadow external storage directory; every path given to file() resolves under it.
     */
    private File root;

    @Before
    public void setUp() {
        // bindService creates the declared CleanService and hands on what its own onBind returns
        System.setProperty("robolectric.bindRealServices", "true");
        CleanServiceHolder.service = null;
        root = Environment.getExternalStorageDirectory();
    }

    @After
    public void tearDown() {
        // The property is JVM-wide, so it is cleared to keep it from reaching other test classes
        // in the same run.
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * setLength sets the size without writing data, which keeps the 3 GiB file in the space scan
     * cheap. The fixed modified time is applied afterwards, and tests compare against
     * lastModified() read back rather than against the constant.
     */
    private File file(String path, long size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        file.setLastModified(1_600_000_000_000L);
        return file;
    }

    /**
     * Registers the package with the shadow PackageManager; nonLocalizedLabel is what loadLabel
     * returns, and the scans report it as the app's label.
     */
    private static void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
    }

    /**
     * Gives up after 1000 rounds of a 10 ms sleep plus a main looper idle, roughly ten seconds,
     * and fails with the given message.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void appCacheScanReportsEachAppsCacheFilesWithTheirSizes() throws Exception {
        // Four cases: the installed app's cache, its files folder, the cache of a package that
        // isn't installed, and a temp file outside Android/data.
        installGame();
        File cache = file("Android/data/com.example.game/cache/images/a.bin", 4096);
        File saved = file("Android/data/com.example.game/files/save.bin", 2048);
        File leftover = file("Android/data/com.gone.app/cache/feed.dat", 1000);
        File tmp = file("Download/old.tmp", 1500);

        Map<String, AppJunkInfo> caches = new HashMap<>();
        AtomicInteger finished = new AtomicInteger();
        new CacheScanner(null, 1).scan(CacheScanner.CACHE_TYPE, new CacheScanner.CacheScanCallback() {
            @Override
            public void onCacheInfo(AppJunkInfo info) {
                caches.put(info.path, info);
            }

            @Override
            public void onScanFinished() {
                finished.incrementAndGet();
            }
        });
        // The wait is on exactly one finish, so a second onScanFinished arriving before the check
        // would fail it.
        waitFor("the service finished the app cache scan", () -> finished.get() == 1);

        AppJunkInfo cached = caches.get(cache.getPath());
        assertEquals("com.example.game", cached.packageName);
        assertEquals("Game", cached.label);
        assertEquals(4096, cached.size);
        assertEquals(cache.lastModified(), cached.modifiedTime);
        // A cache under an unknown package is still reported, with an empty label because no
        // package supplies one.
        assertEquals("com.gone.app", caches.get(leftover.getPath()).packageName);
        assertEquals("", caches.get(leftover.getPath()).label);
        assertEquals(1000, caches.get(leftover.getPath()).size);
        // Only files under a cache folder count: neither the files folder nor the Download temp
        // file is reported.
        assertFalse(caches.containsKey(saved.getPath()));
        assertFalse(caches.containsKey(tmp.getPath()));

        // Adding the package and flushing asks the service to empty that package's cache; the wait
        // ends once the file is gone.
        MainHandlerHolder cleaner = new MainHandlerHolder(null);
        cleaner.add("com.example.game");
        cleaner.flush();
        waitFor("the service emptied the app's cache", () -> !cache.exists());
        // The cache folder itself is kept, and files outside it, including the uninstalled app's
        // cache, are left alone.
        assertTrue(new File(root, "Android/data/com.example.game/cache").isDirectory());
        assertTrue(saved.exists() && leftover.exists());
    }

    @Test
    public void storageScanReportsEachAppsSizes() throws Exception {
        installGame();
        // StorageStats has no public constructor; the fields not set here stay zero.
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "cacheBytes", 123456L);
        ReflectionHelpers.setField(stats, "dataBytes", 777L);
        // The service's provider keeps the context of the process's first Application (one per test here)
        Context context = ((ModernStorageInfoProvider) ScanServiceStub.fileDeleter.delegate).context;
        // Registers the stats for the default volume, the game's package and the current user,
        // which is what the service asks for.
        shadowOf(context.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT,
                "com.example.game", Process.myUserHandle(), stats);

        Map<String, AppStorageInfo> apps = new HashMap<>();
        AtomicInteger finished = new AtomicInteger();
        new MainHandlerHolder(null).post(new MainHandlerHolder.StorageScanCallback() {
            @Override
            public void onStorageInfo(AppStorageInfo info) {
                apps.put(info.packageName, info);
            }

            @Override
            public void onScanFinished() {
                finished.incrementAndGet();
            }
        });
        waitFor("the service finished the storage scan", () -> finished.get() == 1);
        AppStorageInfo game = apps.get("com.example.game");
        assertEquals("Game", game.appName);
        // appSize comes out equal to cacheBytes here, 123456, and not to the data bytes.
        assertEquals(123456, game.appSize);
        assertEquals(123456, game.cacheSize);
        assertEquals(777, game.dataSize);
    }

    @Test
    public void junkFileScanThatNeverAnswersEndsOnceByItsTimeout() throws Exception {
        file("Download/old.tmp", 1500);
        AtomicInteger finished = new AtomicInteger();
        // A residual-type scan over a single temp file.
        new CacheScanner(null, 1).scan(CacheScanner.RESIDUAL_TYPE, new CacheScanner.CacheScanCallback() {
            @Override
            public void onCacheInfo(AppJunkInfo info) {
            }

            @Override
            public void onScanFinished() {
                finished.incrementAndGet();
            }
        });
        // The service's junk file scan stops at its MediaStore query (hidden volume, columns and selection)
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Idling 30 seconds of main looper time lets the client's timeout fire, and that timeout
        // reports the finish.
        waitFor("the client gave up", () -> finished.get() == 1);
        // A further 30 seconds checks that no second finish follows from a later timer or answer.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(1, finished.get());
    }

    @Test
    public void spaceScanReportsEachFileWithItsTypeAndSize() throws Exception {
        // 3 × 1024³ = 3,221,225,472 bytes is above Integer.MAX_VALUE, so the reported size must be
        // carried as a long to match.
        File film = file("Movies/film.mp4", 3L * 1024 * 1024 * 1024);
        File photo = file("DCIM/photo.JPG", 5000);
        File song = file("Music/song.mp3", 7000);
        File report = file("Documents/report.pdf", 9000);
        File apk = file("Download/game.apk", 20000);
        File tmp = file("Download/old.tmp", 1500);

        // As SpaceCleanActivity.startScan joins them (the activity itself stops at ProgressView's hidden colour)
        ScanController controller = new ScanController(null, 1);
        CleanTask task = new CleanTask();
        Map<String, FileTypeInfo> found = new HashMap<>();
        AtomicInteger completed = new AtomicInteger();
        ScanController.ScanListener listener = new ScanController.ScanListener() {
            @Override
            public void onFileFound(FileTypeInfo file) {
                found.put(file.path, file);
            }

            @Override
            public void onComplete() {
                completed.incrementAndGet();
            }
        };
        // finish is both the work the runner executes and the key that the 60-second cancel
        // removes. The job is set as the controller's callback before the runner starts, so
        // results reach the listener.
        Runnable finish = () -> ScanController.runScan(controller, task, listener);
        ScanJob job = new ScanJob(controller, task, listener, finish);
        controller.callback = job;
        CleanServiceHolder.execute(new ScanTaskRunner(finish, job));
        controller.handler.postDelayed(() -> ScanController.cancel(finish), 60000);
        waitFor("the service finished the space scan", () -> completed.get() == 1);

        // Types by extension: mp4 1, JPG 2, mp3 3, pdf 4, apk 5 and tmp 0; the uppercase JPG shows
        // the match ignores case for that extension.
        int[] types = {1, 2, 3, 4, 5, 0};
        File[] files = {film, photo, song, report, apk, tmp};
        for (int i = 0; i < files.length; i++) {
            FileTypeInfo info = found.get(files[i].getPath());
            assertEquals(files[i].getName(), types[i], info.type);
            assertEquals(files[i].getName(), files[i].length(), info.size);
        }
        assertEquals(3L * 1024 * 1024 * 1024, found.get(film.getPath()).size);
        // totalSize carries the file's modified time in this result.
        assertEquals(film.lastModified(), found.get(film.getPath()).totalSize);
    }

    @Test
    public void apkTabListsApkFilesAsInstalledOrNotWithTheirSizes() throws Exception {
        File stray = file("Download/game.apk", 20000);
        File own = new File(root, "Download/oh.apk");
        Properties config = new Properties();
        // The Robolectric test config resource lists the path of the app's built resource APK
        // under android_resource_apk. A copy of it is an APK of the app under test, so it should
        // land in the installed group.
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), own.toPath());

        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // fragments index 1 is the APK tab; the scan counts as done once installedGroup is set and
        // the scanner's listener has been cleared.
        ApkFragment apkTab = (ApkFragment) manager.fragments.get(1);
        waitFor("the service finished the apk scan", () -> apkTab.installedGroup != null && apkTab.scanner.listener == null);

        assertEquals(1, apkTab.notInstalledGroup.items.size());
        AppItem item = apkTab.notInstalledGroup.items.get(0);
        assertEquals(stray.getPath(), item.path);
        assertEquals(20000, item.size);
        assertEquals(stray.lastModified(), item.lastModified);
        assertEquals(1, apkTab.installedGroup.items.size());
        assertEquals(own.getPath(), apkTab.installedGroup.items.get(0).path);
        assertEquals(own.length(), apkTab.installedGroup.items.get(0).size);
    }

    /**
     * One AIDL call that takes a token binder, so each scan's start and cancel methods can be
     * passed as method references.
     */
    private interface Call {
        void on(ICleanService service, IBinder token) throws RemoteException;
    }

    /** Counts what the service reports and cancels the scan on the first file. */
    private static final class FileCounter extends FileTypeCallback.Listener {
        final AtomicInteger files = new AtomicInteger();
        final ICleanService service;
        final Call cancel;

        FileCounter(ICleanService service, Call cancel) {
            this.service = service;
            this.cancel = cancel;
        }

        @Override
        public void onFileType(FileTypeInfo info) throws RemoteException {
            // Cancels only on the first file; later reports are still counted, which is how the
            // test sees any that slip through.
            if (files.incrementAndGet() == 1) {
                cancel.on(service, this);
            }
        }

        @Override
        public void onError(CleanError error) {
        }
    }

    /**
     * The same counting and cancelling as FileCounter, for the app cache scan's results.
     */
    private static final class JunkCounter extends CleanTaskController.ResultCallback {
        final AtomicInteger files = new AtomicInteger();
        final ICleanService service;
        final Call cancel;

        JunkCounter(ICleanService service, Call cancel) {
            this.service = service;
            this.cancel = cancel;
        }

        @Override
        public void onJunkFound(AppJunkInfo info) throws RemoteException {
            if (files.incrementAndGet() == 1) {
                cancel.on(service, this);
            }
        }

        @Override
        public void onError(CleanError error) {
        }
    }

    @Test
    public void cancelStopsEachScan() throws Exception {
        // 6000 small files make each scan long enough that a cancel after the first report visibly
        // cuts it short; the .apk half gives the APK scan 3000 files.
        for (int i = 0; i < 3000; i++) {
            file("Android/data/com.many/cache/f" + i + ".apk", 10);
            file("Android/data/com.many/cache/g" + i + ".log", 10);
        }
        ICleanService[] bound = new ICleanService[1];
        // The lambda receives the bound service and returns Unit.INSTANCE because it is passed as
        // a Kotlin function.
        CleanServiceHolder.execute(service -> {
            bound[0] = service;
            return Unit.INSTANCE;
        });
        waitFor("bound", () -> bound[0] != null);
        ICleanService service = bound[0];

        // Start and cancel pairs: addCallback and removeCallback for the space scan,
        // setCleanWatcher and bindToken for APKs, pauseClean and resumeClean for app caches.
        FileCounter space = new FileCounter(service, ICleanService::removeCallback);
        FileCounter apks = new FileCounter(service, ICleanService::bindToken);
        JunkCounter caches = new JunkCounter(service, ICleanService::resumeClean);
        IBinder[] tokens = {space, apks, caches};
        AtomicInteger[] counts = {space.files, apks.files, caches.files};
        Call[] starts = {ICleanService::addCallback, ICleanService::setCleanWatcher, ICleanService::pauseClean};
        // The service's maps of running scans, keyed by token; a cancelled scan's token leaves its
        // map.
        Map<?, ?>[] running = {ScanServiceStub.fileTypeScanCallbacks, ScanServiceStub.apkCallbacks,
                ScanServiceStub.appCacheCallbacks};
        for (int i = 0; i < tokens.length; i++) {
            IBinder token = tokens[i];
            AtomicInteger count = counts[i];
            Map<?, ?> scans = running[i];
            starts[i].on(service, token);
            waitFor("the scan reported a file and was dropped", () -> count.get() > 0 && !scans.containsKey(token));
            int reported = count.get();
            // After 200 ms no further report may arrive, and the total stays below the 3000 or
            // more a full scan would give.
            TimeUnit.MILLISECONDS.sleep(200);
            assertEquals(reported, count.get());
            assertTrue("reported " + reported + " of 3000 or more", reported < 3000);
        }
    }

    /**
     * Keeps the last kind and size per bare file name, so sub/f.log is recorded as f.log.
     */
    private static final class Walk implements INativeCallback {
        final Map<String, Integer> kinds = new HashMap<>();
        final Map<String, Long> sizes = new HashMap<>();

        @Override
        public void onProgress(String path, int kind, long size, long time1, long time2) {
            kinds.put(new File(path).getName(), kind);
            sizes.put(new File(path).getName(), size);
        }
    }

    @Test
    public void nativeScannerRules() throws Exception {
        NativeUtils scanner = NativeUtils.INSTANCE;
        File dir = new File(root, "rules");
        // Each file's size is its name length × 100, e.g. a.tmp is 500 bytes and sub/f.log is 900.
        String[] names = {"a.tmp", "b.TEMP", "c.log", "d.txt", "e.tmpx", "sub/f.log", "g.apk", "H.APK", "i.apk.bak",
                "v.mp4", "p.jpg", "s.mp3", "r.pdf", "new.bin", "old.bin", "old.mp4"};
        for (String name : names) {
            file("rules/" + name, name.length() * 100L);
        }
        FileTime longAgo = FileTime.fromMillis(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(40));
        Files.setAttribute(new File(dir, "old.bin").toPath(), "lastAccessTime", longAgo);
        Files.setAttribute(new File(dir, "old.mp4").toPath(), "lastAccessTime", longAgo);
        // The link is created before its target exists, and none of the walks below report
        // link.log.
        Files.createSymbolicLink(new File(dir, "sub/link.log").toPath(), new File(root, "big.log").toPath());
        file("big.log", 1_000_000);

        Walk junk = new Walk();
        // Flag 8 gives .tmp, .TEMP and .log matches, including one in a subfolder, but not .tmpx
        // or .txt; flag 0 reports nothing at all.
        scanner.nativeStartScanJunkFile(scanner.nativeCreateScanJunkFile(dir.getPath(), 8), junk);
        assertEquals(List.of("a.tmp", "b.TEMP", "c.log", "f.log"), sorted(junk.kinds.keySet()));
        assertEquals(Long.valueOf(500), junk.sizes.get("a.tmp"));
        Walk noFlag = new Walk();
        scanner.nativeStartScanJunkFile(scanner.nativeCreateScanJunkFile(dir.getPath(), 0), noFlag);
        assertTrue(noFlag.kinds.isEmpty());

        Walk apks = new Walk();
        scanner.nativeStartScanApk(scanner.nativeCreateScanApk(dir.getPath(), 0), apks);
        // .apk matches in either case, but i.apk.bak does not; the APK kind is 5.
        assertEquals(List.of("H.APK", "g.apk"), sorted(apks.kinds.keySet()));
        assertEquals(Integer.valueOf(5), apks.kinds.get("g.apk"));

        Walk space = new Walk();
        scanner.nativeStartScanSpace(scanner.nativeCreateScanSpace(dir.getPath(), 0), space);
        String[] typed = {"v.mp4", "p.jpg", "s.mp3", "r.pdf", "g.apk", "old.bin", "new.bin", "old.mp4", "a.tmp"};
        // old.bin is kind 6 after 40 days unaccessed while new.bin is 0, yet old.mp4 stays 1, so
        // the type by extension wins over age.
        int[] kinds = {1, 2, 3, 4, 5, 6, 0, 1, 0};
        for (int i = 0; i < typed.length; i++) {
            assertEquals(typed[i], Integer.valueOf(kinds[i]), space.kinds.get(typed[i]));
        }
        // Every regular file is reported exactly once, 16 in all, and the link is not among them.
        assertEquals(names.length, space.kinds.size());

        file("cacheroot/Android/data/p1/cache/x/y.bin", 300);
        file("cacheroot/Android/data/p1/files/z.bin", 300);
        file("cacheroot/Android/data/p2/cache/w.bin", 200);
        file("cacheroot/Download/cache/u.bin", 200);
        Walk caches = new Walk();
        scanner.nativeStartScanAppCache(scanner.nativeCreateScanAppCache(new File(root, "cacheroot").getPath(), 0), caches);
        // Only files inside Android/data/<package>/cache, at any depth, are reported; the files
        // folder and Download/cache are skipped.
        assertEquals(List.of("w.bin", "y.bin"), sorted(caches.kinds.keySet()));

        long total = 0;
        for (String name : names) {
            total += name.length() * 100L;
        }
        // Sizes sum to 9600 bytes; big.log's 1,000,000 bytes behind the link are not counted.
        assertEquals(total, scanner.nativeGetDirSize(dir.getPath()));
        assertEquals(500, scanner.nativeGetFileSize(new File(dir, "a.tmp").getPath()));
        // A directory's file size reads as 0, and so does the folder size of a path that doesn't
        // exist.
        assertEquals(0, scanner.nativeGetFileSize(dir.getPath()));
        assertEquals(0, scanner.nativeGetDirSize(new File(dir, "none").getPath()));

        long handle = scanner.nativeCreateScanSpace(dir.getPath(), 0);
        AtomicInteger reported = new AtomicInteger();
        // Cancelling from inside the callback stops the walk after its first report.
        scanner.nativeStartScanSpace(handle, (path, kind, size, time1, time2) -> {
            reported.incrementAndGet();
            scanner.nativeCancelScanSpace(handle);
        });
        assertEquals(1, reported.get());
    }

    /**
     * HashMap keys come out in no set order, so they are copied and sorted; natural order puts
     * uppercase first, hence "H.APK" before "g.apk".
     */
    private static List<String> sorted(Collection<String> names) {
        List<String> list = new ArrayList<>(names);
        Collections.sort(list);
        return list;
    }
}
