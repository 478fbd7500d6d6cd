/*
 * Shows a guide screen that leads the user into the call assistant once BlockListManager reports
 * no outstanding permissions. The button, or an intent extra on launch, runs checkPermissions. It
 * opens the assistant directly on Android versions below M or when the manager's list is empty.
 * Otherwise it requests every listed permission not yet granted. If all of them are already
 * granted, it shows a dialog whose OK button opens the permission settings. After a request is
 * answered, onRequestPermissionsResult fetches the list again and opens the assistant only if it
 * is now empty. openCallAssistant enables the manager, starts CallAssistantActivity and finishes
 * this screen.
 */
package com.oh.app.mmodxules.callassistant.guide;

import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BlockListManager;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.PermissionUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;
import com.oh.app.mmodxules.callassistant.home.CallAssistantActivity;

import java.util.ArrayList;
import java.util.List;

public final class GuideActivity extends BaseActivity {

    public static final String permissionsKey = StringDecryptor.decrypt("");
    /**
     * Boolean intent extra; when true, onCreate runs checkPermissions at once instead of waiting
     * for the button. It defaults to false when absent.
     */
    public static final String autoCheckExtra = StringDecryptor.decrypt("");

    @Override
    public void onCreate(
            final Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_guide);

        final StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        final View rootView = findViewById(R.id.root_view);
        // The status bar is made transparent above, so the top padding of
        // StatusBarHelper.statusBarHeight keeps the content from being drawn underneath it.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        findViewById(R.id.button).setOnClickListener(v -> onButtonClick(this, v));

        if (getIntent().getBooleanExtra(autoCheckExtra, false)) {
            checkPermissions();
        }

        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onButtonClick(final GuideActivity context, final View v) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        context.checkPermissions();
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults
    ) {
        Preconditions.checkNotNull(permissions, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(grantResults, StringDecryptor.decrypt(""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Preconditions.debugLog(StringDecryptor.decrypt(""), permissions);
        // Ignores grantResults and asks BlockListManager for the list again. The assistant opens
        // only when that list comes back empty; otherwise the user stays on this screen and can
        // tap the button again.
        if (BlockListManager.INSTANCE.createEmptyList(this).isEmpty()) {
            openCallAssistant();
            Analytics.logEvent(StringDecryptor.decrypt(""), null);
        }
    }

    public final void checkPermissions() {
        // Runtime permission requests exist only from API 23 (M). Older devices skip straight to
        // the assistant, which also keeps the requestPermissions call below from running where it
        // is unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openCallAssistant();
            return;
        }

        final List<String> blackList = BlockListManager.INSTANCE.createEmptyList(this);
        if (blackList.isEmpty()) {
            openCallAssistant();
            return;
        }

        // Keeps only the entries that checkSelfPermission reports as not granted. For example, a
        // list of three with one already granted leads to a request for the other two.
        final ArrayList<String> toBeGranted = new ArrayList<>();
        for (final String permission : blackList) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                toBeGranted.add(permission);
            }
        }

        Preconditions.debugLog(StringDecryptor.decrypt(""), toBeGranted);

        if (!toBeGranted.isEmpty()) {
            // Uses request code 0. The user's answer arrives in onRequestPermissionsResult.
            requestPermissions(toBeGranted.toArray(new String[0]), 0);
        } else {
            // Everything requestable is granted; offer to open the settings screen instead
            final View dialogRootView = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);

            final TextView titleLabel = dialogRootView.findViewById(R.id.titleLabel);
            final TextView contentLabel = dialogRootView.findViewById(R.id.contentLabel);
            final Button okButton = dialogRootView.findViewById(R.id.okButton);
            final Button cancelButton = dialogRootView.findViewById(R.id.cancelButton);

            titleLabel.setText(StringDecryptor.decrypt(""));
            contentLabel.setText(StringDecryptor.decrypt(""));
            okButton.setText(StringDecryptor.decrypt(""));
            cancelButton.setText(StringDecryptor.decrypt(""));

            // OK dismisses the dialog and opens the permission settings screen. The close icon and
            // the cancel button only dismiss it.
            okButton.setOnClickListener(v -> onPositiveClick(this, blackList, v));
            dialogRootView.<AppCompatImageView>findViewById(R.id.closeImageView).setOnClickListener(v -> onCloseClick(this, v));
            cancelButton.setOnClickListener(v -> onCancelClick(this, v));

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogRootView);
            // The dialog is shown through the base class's showDialog, and each click handler
            // closes it with dismissDialog.
            showDialog(dialog);

            // getWindow can return null, so the width is set only when a window exists. The width
            // is the screen width minus 24dp in pixels; for example, a 1080px screen at density 3
            // gives 1080 - 72 = 1008px.
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(DrawableUtils.getScreenWidth() - (int) DrawableUtils.dpToPx(24), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public static final void onPositiveClick(final GuideActivity context, final List<String> blackList, final View v) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(blackList, StringDecryptor.decrypt(""));
        context.dismissDialog();
        PermissionUtils.openPermissionSettings(context);
    }

    public static final void onCloseClick(final GuideActivity context, final View v) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        context.dismissDialog();
    }

    public static final void onCancelClick(final GuideActivity context, final View v) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        context.dismissDialog();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow finishes this screen. The call still falls through to super for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void openCallAssistant() {
        // Enables the manager before launching, so the assistant screen starts with the setting
        // already on.
        BlockListManager.INSTANCE.setEnabled(true);
        final Intent intent = new Intent(this, CallAssistantActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing CallAssistantActivity in the task has the
        // activities above it cleared and receives this intent instead of a new copy being
        // created. finish then removes the guide from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
