/*
 * Robolectric tests that start the app to its main screen and then drive the bundled crash and efs
 * SDKs directly. An uncaught exception on a plain thread must produce one new crash log naming the
 * thread, the exception and the shown activity. A config stored beside a version and a refresh
 * time must load with that version. A stat record must land in the app's log folder, read back as
 * a PendingLog and remain on disk after a failed send.
 */
package com.oh.app;

import android.content.Context;

import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.model.PendingLog;
import com.efs.sdk.base.core.send.RequestSender;
import com.efs.sdk.base.core.stat.RecordSenderService;
import com.efs.sdk.base.core.storage.LogReader;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileOps;
import com.efs.sdk.base.http.HttpResponse;
import com.oh.app.hymain.MainActivity;
import com.uc.crashsdk.CrashSdkConfig;
import com.uc.crashsdk.d;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.internal.ExceptionReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BundledSdkTest {

    /** Takes the crash SDK's word that a log was made. */
    private static final class LogsSeen implements ICrashClient {
        /**
         * Filled only by onLogGenerated; the other callbacks do nothing, and onBeforeUploadLog
         * hands the file back unchanged.
         */
        final List<File> files = new ArrayList<>();

        @Override
        public void onAddCrashStats(String processName, int key, int count) {
        }

        @Override
        public File onBeforeUploadLog(File file) {
            return file;
        }

        @Override
        public void onClientProcessLogGenerated(String processName, File file, String logType) {
        }

        @Override
        public void onCrashRestarting(boolean isRestart) {
        }

        @Override
        public String onGetCallbackInfo(String category, boolean isJavaCrash) {
            return null;
        }

        @Override
        public void onLogGenerated(File file, String logType) {
            files.add(file);
        }
    }

    @Test
    public void anExceptionNoThreadCatchesLeavesACrashLogInTheSdksLogFolder() throws Exception {
        MainActivity main = AppStart.toMain();
        LogsSeen client = new LogsSeen();
        d.a(client);
        File folder = new File(CrashSdkConfig.getCrashLogsPath());
        // Names already in the folder, so the log reported later can be shown to be new and not
        // left from earlier.
        List<String> before = Arrays.asList(folder.list());

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("the worker failed");
        }, "worker");
        worker.start();
        // The checks run right after join with no waiting, so the log must already be written and
        // reported by the time the worker thread has died.
        worker.join();

        assertEquals(1, client.files.size());
        File log = client.files.get(0);
        assertEquals(folder, log.getParentFile());
        assertFalse(before.contains(log.getName()));
        String text = ExceptionReporter.readFromDir(CrashSdkConfig.getCrashLogsPath(), log.getName(), false);
        assertTrue(text.contains("Thread: worker"));
        assertTrue(text.contains("java.lang.IllegalStateException: the worker failed"));
        // The SDK watches the activities: the log names the one that was showing
        assertTrue(text.contains("Activity: " + main.getComponentName().flattenToShortString()));
    }

    @Test
    public void theEfsConfigLoadsFromItsStoreBesideTheStoredVersionAndRefreshTime() throws Exception {
        AppStart.toMain();
        ConfigManager manager = ConfigManager.getInstance();
        manager.storage.initialize();
        // The store holds the version (an int, under its hidden key) and the refresh time (a long) beside the strings
        manager.storage.preferences.edit().putInt("", 7).putLong("refresh_time", 1L).putString("gate", "on").commit();
        manager.start();
        // Loading may finish after start returns, so the test polls every 20 ms for at most 100
        // rounds, about 2 s, before the final check.
        for (int i = 0; i < 100 && manager.config.version != 7; i++) {
            Thread.sleep(20);
        }
        assertEquals(7, manager.config.version);
    }

    @Test
    public void anEfsLogIsStoredAndItsSenderPicksItUpAndKeepsItWhenTheUploadFails() throws Exception {
        Context app = AppStart.toMain().getApplicationContext();
        // The limit 3 and the key upload_size go into a stat record; the key is read back from the
        // stored file's JSON below.
        RecordSenderService.SingletonHolder.getInstance().reportLimitReached(3, "upload_size");

        List<File> stored = FileOps.listFiles(FileHelper.getLogDir(app, app.getPackageName()));
        // Exactly one stored file is expected: the record written by the call above.
        assertEquals(1, stored.size());
        File file = stored.get(0);
        assertEquals("upload_size", new JSONObject(ExceptionReporter.readFileText(file)).getString("key"));

        PendingLog log = LogReader.SingletonHolder.getInstance().readLog(file);
        assertEquals("efs_stat", log.header.logType);
        // The upload address is hidden: the upload fails and the log stays for the next round
        HttpResponse response = new RequestSender().send(log, true);
        assertFalse(response.succ);
        assertTrue(file.exists());
    }
}
