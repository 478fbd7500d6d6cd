/*
 * Drives the self-update flow. showDownloadDialog checks connectivity, shows a blocking overlay
 * and starts UpdateChecker.checkUpdate on the IO executor, with DownloadFinishedCallback showing
 * the result. downloadAndInstall reuses an already downloaded APK when its size and version match;
 * otherwise it swaps the dialog into progress mode and installs static progress and result
 * listeners on UpdateChecker before starting downloadApk. installApk launches the package
 * installer directly when permitted. Otherwise it starts a settings activity and polls each second
 * through waitForInstallPermission, bringing MainActivity forward and retrying the install once
 * permission appears.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.device.support.AppFileProvider;

import java.io.File;

import okhttp3.Call;
import android.view.WindowManager;

public final class UpdateInstaller {
    public static final UpdateInstaller INSTANCE = new UpdateInstaller();
    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Progress listener given to UpdateChecker; each call receives (downloaded, total) bytes.
     */
    static final class ProgressUpdater extends LambdaBase implements Function2 {

        final ProgressBar progressBar;
        final TextView sizeText;

        ProgressUpdater(ProgressBar progressBar, TextView sizeText) {
            super(2);
            this.progressBar = progressBar;
            this.sizeText = sizeText;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            long downloaded = ((Number) obj).longValue();
            long total = ((Number) obj2).longValue();
            // Multiplying before dividing keeps integer precision. For example, 2,500,000 of
            // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
            progressBar.setProgress((int) ((downloaded * 100) / total));
            String downloadedText = FileSizeFormatter.INSTANCE.formatFileSize(downloaded, true);
            String totalText = FileSizeFormatter.INSTANCE.formatFileSize(total, true);
            TextView textView = sizeText;
            SpannableString spannableString = new SpannableString(downloadedText + "/" + totalText);
            // Only the downloaded part before the slash is colored green.
            UiHelpers.SpanUtils.applyColorSpan(spannableString, R.color.primary_green, 0, downloadedText.length());
            textView.setText(spannableString);
            return Unit.INSTANCE;
        }
    }

    /**
     * Polls for install permission on the given handler. retryCounter.count grows by 1000 per
     * failed check, and polling stops once it reaches 60000. Starting from 0, that is at most 60
     * checks, about a minute.
     */
    public static final void waitForInstallPermission(final RetryCounter retryCounter, final Activity activity, final Handler handler, final File file) {
        Preconditions.checkNotNullParameter(retryCounter, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(handler, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(file, StringDecryptor.decrypt(""));
        Preconditions.concat(StringDecryptor.decrypt(""), retryCounter.count);
        if (activity.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity back to the front rather
            // than stacking a new one. NEW_TASK is included in the flags.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            Preconditions.concat(StringDecryptor.decrypt(""), retryCounter.count);
            // The install is launched 100 ms after MainActivity is brought forward.
            handler.postDelayed(() -> retryInstall(activity, file, retryCounter), 100L);
            return;
        }
        retryCounter.count += 1000;
        if (retryCounter.count < 60000) {
            handler.postDelayed(() -> waitForInstallPermission(retryCounter, activity, handler, file), 1000L);
        }
    }

    public static final void downloadAndInstall(File file, int versionCode, String versionName, BaseActivity activity, Button updateButton, TextView updateProbabilityText, ProgressBar progressBar, TextView uploadingText, TextView sizeText, String updateUrl, View v) {
        Preconditions.checkNotNullParameter(file, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(versionName, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(updateUrl, StringDecryptor.decrypt(""));
        if (UpdateChecker.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(file, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(versionName, StringDecryptor.decrypt(""));
        // A downloaded APK counts only if its size matches the stored one and it carries the expected version
        boolean apkDownloaded = false;
        // A -1 default never equals file.length(), so a file with no recorded size is treated as
        // not downloaded.
        if (file.exists() && file.length() == UpdateChecker.progressTracker.getLong(UpdateChecker.progressKey, -1L)) {
            apkDownloaded = true;
            try {
                PackageInfo packageInfo = AppGlobals.context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
                // A stale or mismatched APK is deleted so the download below writes a fresh one.
                if (packageInfo.versionCode != versionCode || !Preconditions.areEqual(packageInfo.versionName, versionName)) {
                    file.delete();
                    apkDownloaded = false;
                }
            } catch (Exception e) {
                Preconditions.concat(StringDecryptor.decrypt(""), e.getMessage());
                apkDownloaded = false;
            }
        }
        if (apkDownloaded) {
            INSTANCE.installApk(activity, file);
            return;
        }
        // Switches the dialog from the button view to the progress view until ResultHandler
        // switches it back.
        updateButton.setVisibility(View.GONE);
        updateProbabilityText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        uploadingText.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.VISIBLE);
        UpdateChecker updateChecker = UpdateChecker.INSTANCE;
        ProgressUpdater progressUpdater = new ProgressUpdater(progressBar, sizeText);
        if (updateChecker == null) {
            throw null;
        }
        // The listeners are static fields on UpdateChecker, so the latest call to this method
        // replaces any earlier dialog's listeners.
        UpdateChecker.progressListener = progressUpdater;
        UpdateChecker updateChecker2 = UpdateChecker.INSTANCE;
        // Result listener receiving (success, message). It installs on success or toasts the
        // message on failure, and always restores the button view.
        final class ResultHandler extends LambdaBase implements Function2 {
            ResultHandler() {
                super(2);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                boolean success = (Boolean) obj;
                String message = (String) obj2;
                Preconditions.checkNotNullParameter(message, StringDecryptor.decrypt(""));
                if (success) {
                    INSTANCE.installApk(activity, file);
                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                updateButton.setVisibility(View.VISIBLE);
                updateProbabilityText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                uploadingText.setVisibility(View.GONE);
                sizeText.setVisibility(View.GONE);
                return Unit.INSTANCE;
            }
        }
        ResultHandler resultHandler = new ResultHandler();
        if (updateChecker2 == null) {
            throw null;
        }
        UpdateChecker.resultListener = resultHandler;
        UpdateChecker updateChecker3 = UpdateChecker.INSTANCE;
        if (updateChecker3 == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(updateUrl, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(file, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(versionName, StringDecryptor.decrypt(""));
        Preconditions.concat(StringDecryptor.decrypt(""), file.getAbsolutePath());
        // Skip when a download is already running
        if (UpdateChecker.currentCall != null) {
            Call call = UpdateChecker.currentCall;
            Preconditions.checkNotNull(call);
            // An already executed call returns without starting a second download. Because the
            // listeners were just replaced, the running download reports into this dialog's views.
            if (call.isExecuted()) {
                return;
            }
        }
        AppExecutors appExecutors = AppExecutors.INSTANCE;
        // The download runs off the UI thread on the shared IO executor.
        AppExecutors.ioExecutor.execute(() -> UpdateChecker.downloadApk(updateUrl, file, versionCode, versionName));
    }

    /**
     * Entry point of the update check. When there is no connectivity it shows a toast and adds no
     * overlay.
     */
    public final void showDownloadDialog(BaseActivity baseActivity) {
        Preconditions.checkNotNullParameter(baseActivity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(baseActivity, StringDecryptor.decrypt(""));
        ConnectivityManager connectivityManager = null;
        try {
            Object systemService = baseActivity.getSystemService(StringDecryptor.decrypt(""));
            if (systemService == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            connectivityManager = (ConnectivityManager) systemService;
        } catch (SecurityException unused) {
            // treated as no connectivity
        }
        // A null manager or null active network both count as offline.
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (!(activeNetworkInfo == null ? false : activeNetworkInfo.isConnected())) {
            Toast.makeText(baseActivity, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
            return;
        }
        ConstraintLayout constraintLayout = baseActivity.findViewById(R.id.constraint_layout);
        View updateView = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_update_progress, constraintLayout, false);
        constraintLayout.addView(updateView);
        // Touch input stays blocked until DownloadFinishedCallback.showUpdateAlert clears this
        // flag.
        baseActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        final long startTime = System.currentTimeMillis();
        final UpdateChecker updateChecker = UpdateChecker.INSTANCE;

        // The start time lets the callback keep the overlay up for at least 1.5 s.
        final Function5 download_finished_callback = new DownloadFinishedCallback(startTime, constraintLayout, updateView, baseActivity);
        if (updateChecker == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(download_finished_callback, StringDecryptor.decrypt(""));
        AppExecutors appExecutors = AppExecutors.INSTANCE;
        AppExecutors.ioExecutor.execute(() -> UpdateChecker.checkUpdate(download_finished_callback));
    }

    /**
     * Before API 26 there is no per-app install permission, so the installer is launched directly.
     * It is also launched directly when permission is already granted.
     */
    public final void installApk(Activity activity, File file) {
        StringDecryptor.decrypt("");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls()) {
            launchInstaller(activity, file);
            return;
        }
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            // The data URI is built from this app's package name, so the started activity targets
            // this app.
            intent.setData(Uri.parse(Preconditions.concat(StringDecryptor.decrypt(""), activity.getPackageName())));
            activity.startActivity(intent);
            final Handler handler = new Handler(Looper.getMainLooper());
            final RetryCounter retryCounter = new RetryCounter();
            // A fresh counter is used for each attempt. Polling uses the main looper and starts
            // one second after the activity launch.
            handler.postDelayed(() -> waitForInstallPermission(retryCounter, activity, handler, file), 1000L);
        } catch (Exception exc) {
            // A failure to start the activity is only printed, and no polling is scheduled.
            exc.printStackTrace();
        }
    }

    public static final void onCloseClicked(BaseActivity activity, View v) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        activity.dismissDialog();
    }

    /**
     * Called once permission is granted; it launches the installer a single time.
     */
    public static final void retryInstall(Activity activity, File file, RetryCounter retryCounter) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(file, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(retryCounter, StringDecryptor.decrypt(""));
        INSTANCE.launchInstaller(activity, file);
        Preconditions.concat(StringDecryptor.decrypt(""), retryCounter.count);
    }

    public final void launchInstaller(Context context, File file) {
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? AppFileProvider.getUri(file) : Uri.fromFile(file), StringDecryptor.decrypt(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Read permission lets the receiving installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
