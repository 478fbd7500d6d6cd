/*
 * Receives the result of an update check, holds the progress overlay on screen for at least 1.5 s,
 * then removes it and either shows an update dialog or a toast. UpdateInstaller.showDownloadDialog
 * builds it with the start time, the layout and the overlay view it added, and passes it to
 * UpdateChecker.checkUpdate. invoke only computes the delay and posts showUpdateAlert.
 * showUpdateAlert undoes the overlay and the touch block, then builds the dialog whose update
 * button hands off to UpdateInstaller.downloadAndInstall.
 */
package com.lorvono.landroids.acts.support;

import android.app.Dialog;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.io.File;

/**
 * Five-argument callback; super(5) records that arity. Arguments arrive as (success, url, file,
 * versionCode, versionName).
 */
public final class DownloadFinishedCallback extends LambdaBase implements Function5 {
    public final BaseActivity activity;
    public final ConstraintLayout layout;
    /**
     * Wall-clock millis taken when the overlay was added, used to hold it on screen for a minimum
     * time.
     */
    public final long startTime;
    public final View view;

    /**
     * Runs on the handler posted by invoke, so the overlay removal and the dialog happen after the
     * minimum display time. The file may be null when no update is available, but it must be
     * non-null otherwise.
     */
    public static final void showUpdateAlert(ConstraintLayout constraintLayout, View view, BaseActivity baseActivity, boolean updateAvailable, String updateUrl, File file, int versionCode, String versionName) {
        Preconditions.checkNotNullParameter(baseActivity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(updateUrl, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(versionName, StringDecryptor.decrypt(""));
        constraintLayout.removeView(view);
        // 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE. This undoes the flag set in
        // showDownloadDialog so the activity accepts touches again.
        baseActivity.getWindow().clearFlags(16);
        // Any dialog the activity is already showing is dismissed before the new alert is shown.
        baseActivity.dismissDialog();
        if (updateAvailable) {
            UpdateInstaller updateInstaller = UpdateInstaller.INSTANCE;
            Preconditions.checkNotNull(file);
            if (updateInstaller == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(baseActivity, StringDecryptor.decrypt(""));
            Preconditions.checkNotNullParameter(updateUrl, StringDecryptor.decrypt(""));
            Preconditions.checkNotNullParameter(file, StringDecryptor.decrypt(""));
            Preconditions.checkNotNullParameter(versionName, StringDecryptor.decrypt(""));

            UpdateChecker updateChecker = UpdateChecker.INSTANCE;
            long currentTime = System.currentTimeMillis();
            if (updateChecker == null) {
                throw null;
            }
            // Stores the current time in the shared progressTracker under
            // UpdateChecker.fileNameTemplate each time the alert is built.
            UpdateChecker.progressTracker.putLong(UpdateChecker.fileNameTemplate, currentTime);

            View dialogView = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_update_alert, null);
            Button updateButton = dialogView.findViewById(R.id.update_button);
            TextView updateProbabilityText = dialogView.findViewById(R.id.update_probability_label);
            ProgressBar progressBar = dialogView.findViewById(R.id.update_progress_bar);
            TextView updateDescText = dialogView.findViewById(R.id.update_desc_label);
            TextView uploadingText = dialogView.findViewById(R.id.uploading_label);

            SpannableString spannableString = new SpannableString(StringDecryptor.decrypt(""));
            // Colors characters 0 to 3 (the first three) of the label green.
            UiHelpers.SpanUtils.applyColorSpan(spannableString, R.color.primary_green, 0, 3);
            updateProbabilityText.setText(spannableString);


            AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity, R.style.custom_dialog);
            builder.setView(dialogView);
            builder.setCancelable(true);
            Dialog dialog = builder.create();
            Preconditions.checkNotNullExpressionValue(dialog, StringDecryptor.decrypt(""));

            ((TextView) dialogView.findViewById(R.id.version_label)).setText(Preconditions.concat(StringDecryptor.decrypt(""), versionName));

            // Update button click listener
            dialogView.findViewById(R.id.update_button).setOnClickListener(v -> UpdateInstaller.downloadAndInstall(file, versionCode, versionName, baseActivity, updateButton, updateProbabilityText, progressBar, updateDescText, uploadingText, updateUrl, v));

            // Close button click listener
            dialogView.findViewById(R.id.close_image_view).setOnClickListener(v -> UpdateInstaller.onCloseClicked(baseActivity, v));

            // The window size is set after showing. Width is the screen width minus 72 dp; for
            // example, 1080 px at 3x density gives 1080 - 216 = 864 px. -2 is WRAP_CONTENT height.
            baseActivity.showDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(DrawableUtils.getScreenWidth() - UiHelpers.SpanUtils.dpToPx(72), -2);
            }
        } else {
            // With no update, only a long toast is shown and no dialog is built.
            Toast.makeText(baseActivity, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Object invoke(Object success, Object url, Object file, Object versionCode, Object versionName) {
        boolean isUpdateAvailable=(boolean) success;
        String str=(String)url;
        File file2 = (File) file;
        int versionCode2=((Number) versionCode).intValue();
        String str2=(String)versionName;

        Preconditions.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        // A Handler with no argument binds to the calling thread's looper.
        final Handler handler = new Handler();
        final long elapsed = System.currentTimeMillis() - this.startTime;
        // Waits 1500 ms when the check took 1500 ms or less, otherwise waits as long as the check
        // took. For example, elapsed 400 gives a delay of 1500, and elapsed 2000 gives 2000.
        final long delayMillis = elapsed <= 1500L ? 1500L : elapsed;
        handler.postDelayed(() -> showUpdateAlert(this.layout, this.view, this.activity, isUpdateAvailable, str, file2, versionCode2, str2), delayMillis);
        // Unit.INSTANCE is the required return for the function contract; the result is delivered
        // only through the posted alert.
        return Unit.INSTANCE;
    }

    public DownloadFinishedCallback(long startTime, ConstraintLayout layout, View view, BaseActivity activity) {
        super(5);
        this.startTime = startTime;
        this.layout = layout;
        this.view = view;
        this.activity = activity;
    }
}
