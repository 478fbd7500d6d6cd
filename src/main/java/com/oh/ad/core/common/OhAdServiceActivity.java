/*
 * Provides a bare activity that registers itself as AppEnvironment.currentActivity, makes its
 * system bars transparent and sends its task to the back straight away. Later launches arrive
 * through onNewIntent with a pending count in an extra. Each onResume uses up one of them, and
 * when none are left the activity clears its content and moves back again.
 */
package com.oh.ad.core.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.lorvono.landroids.acts.support.AppEnvironment;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.oh.ad.core.R;

public final class OhAdServiceActivity extends BaseActivity {
    public static final String PROCESS_TAG = StringDecryptor.decrypt("");
    public static final String EXTRA_PENDING_COUNT =
            StringDecryptor.decrypt("");

    public ViewGroup contentView;
    public int remainingCount;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_oh_ad_process);
        contentView = findViewById(android.R.id.content);

        // transparent system bars with layout behind them
        Preconditions.checkNotNull(this, StringDecryptor.decrypt(""));
        Window window = new StatusBarHelper(this, null).activity.getWindow();
        // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE (256) plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024),
        // which lets the content draw behind the transparent status bar.
        window.getDecorView().setSystemUiVisibility(1280);
        window.setStatusBarColor(0);

        // log message part, evaluated but not emitted
        StringDecryptor.decrypt("");
        AppEnvironment.currentActivity = this;
        moveToBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // log message part, evaluated but not emitted
        StringDecryptor.decrypt("");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // log message part, evaluated but not emitted
        StringDecryptor.decrypt("");
        // A null intent or a missing extra gives 0, which sends the task back at once.
        remainingCount = ((intent != null) ? intent.getIntExtra(EXTRA_PENDING_COUNT, 0) : 0);
        if (remainingCount <= 0) {
            moveToBackground();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // log message part, evaluated but not emitted
        StringDecryptor.decrypt("");
        // The comparison uses the value before decrementing. With an intent carrying 1, the next
        // resume sees 1 and stays; the resume after that sees 0 and moves back. moveToBackground
        // then resets the count from -1 to 0.
        if ((remainingCount--) <= 0) {
            moveToBackground();
        }
    }

    public final void moveToBackground() {
        remainingCount = 0;

        if (contentView != null) {
            contentView.removeAllViews();
        }
        try {
            // Passing true moves the whole task back even when this activity is not its root; any
            // failure is swallowed so that onCreate and the other callbacks still complete.
            moveTaskToBack(true);
        } catch (Throwable e) {/* Ignore */}
    }
}
