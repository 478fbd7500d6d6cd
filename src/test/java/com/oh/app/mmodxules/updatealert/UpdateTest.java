package com.oh.app.mmodxules.updatealert;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvono.landroids.acts.support.DownloadFinishedCallback;
import com.lorvono.landroids.acts.support.LongWrapper;
import com.lorvono.landroids.acts.support.UpdateChecker;
import com.lorvono.landroids.acts.support.UpdateInstaller;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.hymain.view.UpdateProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The check stops where it asks for the connectivity service by a hidden name (UpdateInstaller.java:175), both
// requests stop on their hidden address and HTTP method (UpdateChecker.java:64-65, 112), so no request leaves
// the app, and the update dialog stops on its hidden text (DownloadFinishedCallback.java:57-58). The test runs
// the calls that the Profile row, the check, the dialog and the download make around those stops: the check's
// answer, and the dialog's views through the download's progress and result, on a file that the test writes.
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final int APK_SIZE = 40000;

    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    // What the Profile row does after its connectivity test: the checking overlay and the dialog's callback
    private static DownloadFinishedCallback checking(MainActivity main, View[] overlay) {
        ShadowDialog.reset();
        overlay[0] = LayoutInflater.from(main).inflate(R.layout.dialog_update_progress, main.constraintLayout, false);
        main.constraintLayout.addView(overlay[0]);
        return new DownloadFinishedCallback(System.currentTimeMillis(), main.constraintLayout, overlay[0], main);
    }

    private static void download(View dialog, MainActivity main, File apk) {
        UpdateInstaller.downloadAndInstall(apk, 2, "1.1", main, dialog.findViewById(R.id.update_button),
                dialog.findViewById(R.id.update_probability_label), dialog.findViewById(R.id.update_progress_bar),
                dialog.findViewById(R.id.update_desc_label), dialog.findViewById(R.id.uploading_label),
                "http://localhost/app.apk", dialog.findViewById(R.id.update_button));
    }

    private static void write(File apk) throws IOException {
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[APK_SIZE]);
        }
    }

    @Test
    public void aFailedCheckClosesItsOverlayAndOffersNothing() {
        MainActivity main = AppStart.toMain();
        int toasts = ShadowToast.shownToastCount();
        View[] overlay = new View[1];
        DownloadFinishedCallback callback = checking(main, overlay);
        // The overlay's spinner turns once it is laid out, and stops when the overlay goes
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        UpdateProgressBar spinner = (UpdateProgressBar) ((ViewGroup) ((ViewGroup) overlay[0]).getChildAt(0)).getChildAt(0);
        assertTrue(spinner.animatorSet.isRunning());
        UpdateChecker.checkUpdate(callback);
        until(() -> main.constraintLayout.indexOfChild(overlay[0]) < 0);
        assertFalse(spinner.animatorSet.isRunning());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theUpdateButtonShowsTheProgressAndHandsTheApkToTheInstallerThroughTheFileProvider()
            throws IOException {
        MainActivity main = AppStart.toMain();
        View dialog = LayoutInflater.from(main).inflate(R.layout.dialog_update_alert, null);
        File apk = new File(main.getCacheDir(), "update.apk");
        download(dialog, main, apk);
        ProgressBar progress = dialog.findViewById(R.id.update_progress_bar);
        Button update = dialog.findViewById(R.id.update_button);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, update.getVisibility());
        LongWrapper downloaded = new LongWrapper();
        downloaded.element = APK_SIZE / 2;
        UpdateChecker.notifyProgress(UpdateChecker.progressListener, downloaded, APK_SIZE);
        assertEquals(50, progress.getProgress());
        assertTrue(((TextView) dialog.findViewById(R.id.uploading_label)).getText().toString().contains("/"));

        // The installer is asked for once the app may install packages
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.setCanRequestPackageInstalls(false);
        write(apk);
        UpdateChecker.notifyDownloadSucceeded(UpdateChecker.resultListener);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        Intent permission = shadowOf(main).getNextStartedActivity();
        assertTrue(permission.getData().toString().endsWith(main.getPackageName()));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(main).getNextStartedActivity());
        packages.setCanRequestPackageInstalls(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("content://" + main.getPackageName() + "/cache/update.apk"), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // An APK already downloaded, of the size kept for it and of the version offered, goes to the installer at once
        UpdateChecker.progressTracker.putLong(UpdateChecker.progressKey, APK_SIZE);
        PackageInfo archive = new PackageInfo();
        archive.packageName = main.getPackageName();
        archive.versionCode = 2;
        archive.versionName = "1.1";
        packages.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        download(dialog, main, apk);
        assertEquals(install.getData(), shadowOf(main).getNextStartedActivity().getData());
        assertEquals(View.VISIBLE, update.getVisibility());
    }
}
