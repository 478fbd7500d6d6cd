/*
 * Walks the user through two steps: granting notification access, then getting the listener
 * service running. After that it moves on to the blocked-notifications screen. For each missing
 * step, the button shows a GuideTracker overlay and starts GuideHandler polling once a second,
 * with a two-minute message that stops the poll. When a poll sees its step done, it brings this
 * activity back to the front, and onResume or onNewIntent carries on from there. onCreate also
 * seeds the blocked-notification provider with a sample row on a background thread.
 */
package com.oh.app.mmodxules.notificationorganizer.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BlockedPackageStore;
import com.lorvono.landroids.acts.support.GuideTracker;
import com.lorvono.landroids.acts.support.NotificationAccess;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;
import com.oh.app.mmodxules.notificationorganizer.blocked.BlockedNotificationProvider;
import com.oh.app.view.FlashButton;

import java.lang.ref.WeakReference;

public final class OrganizerGuideActivity extends BaseActivity {
    public final String tag = StringDecryptor.decrypt("");
    /**
     * Carries four message codes: 100 and 101 are the access poll and its timeout, and 102 and 103
     * are the service poll and its timeout. onDestroy removes all four.
     */
    public final GuideHandler handler;
    /**
     * Set when the access guide is shown, and cleared in onDestroy.
     */
    public boolean requestPending;
    /**
     * Set by the access poll after it brings this activity back, and consumed by onResume to start
     * the service step.
     */
    public boolean waitingForPermission;

    public OrganizerGuideActivity() {
        StringDecryptor.decrypt("");
        this.handler = new GuideHandler(this);
    }

    // Clears the provider and stores a single sample entry.
    public static final void insertSampleNotification(OrganizerGuideActivity activity) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        ContentResolver contentResolver = AppContextHolder2.context.getContentResolver();
        Uri uri = BlockedNotificationProvider.companion.getBlockedUri(activity);
        Uri insertedUri = null;
        // The delete runs before the insert, so repeated launches do not pile up sample rows.
        contentResolver.delete(uri, null, null);
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        values.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        values.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The fourth column gets the current time in milliseconds.
        values.put(StringDecryptor.decrypt(""), Long.valueOf(System.currentTimeMillis()));
        // Insert failures are caught and only passed to Preconditions.concat. In that case
        // insertedUri stays null and the background thread ends normally.
        try {
            ContentResolver insertResolver = AppContextHolder2.context.getContentResolver();
            BlockedNotificationProvider.Companion companion = BlockedNotificationProvider.companion;
            Context context = AppContextHolder2.context;
            Preconditions.checkNotNullValue(context, StringDecryptor.decrypt(""));
            insertedUri = insertResolver.insert(companion.getBlockedUri(context), values);
            Preconditions.concat(StringDecryptor.decrypt(""), insertedUri);
        } catch (Exception e) {
            Preconditions.concat(StringDecryptor.decrypt(""), e);
        }
        if (insertedUri != null) {
            ContentUris.parseId(insertedUri);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_organizer_guide);
        ViewGroup rootView = findViewById(R.id.root_view);
        StatusBarHelper helperCompanion = StatusBarHelper.EMPTY;
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        StatusBarHelper helperCompanionAgain = StatusBarHelper.EMPTY;
        // The status bar is made transparent above, so the content is pushed down by the status
        // bar's height to avoid drawing under it.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        FlashButton button = findViewById(R.id.flash_button);
        button.startFlash();
        button.setOnClickListener(view -> onFlashButtonClick(this, view));
        StringDecryptor.decrypt("");
        // The provider write runs off the main thread, and onCreate does not wait for it to
        // finish.
        new Thread(() -> insertSampleNotification(this)).start();
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    /**
     * Finishing here means that going back from the blocked screen does not return to this guide.
     */
    public final void openBlockedActivity() {
        startActivity(new Intent(this, OrganizerBlockedActivity.class));
        finish();
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Checks the steps in order: access first, then the running service. Only when both hold does
     * it enable the store and leave. The analytics event is logged on every branch.
     */
    public static final void onFlashButtonClick(OrganizerGuideActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        if (!NotificationAccess.isGranted(activity)) {
            activity.requestPending = true;
            GuideTracker.INSTANCE.showGuide(activity, GuideTracker.GuideType.NOTIFICATION_ACCESS, null);
            // Clearing pending 100 and 101 messages first keeps repeated taps from stacking
            // several polls and timeouts.
            activity.handler.removeMessages(100);
            activity.handler.removeMessages(101);
            // Poll every second, give up after two minutes.
            activity.handler.sendEmptyMessageDelayed(100, 1000L);
            // Message 101 fires after 120000 ms and removes the pending 100 poll, so waiting ends
            // even if access is never granted.
            activity.handler.sendEmptyMessageDelayed(101, 120000L);
        } else if (!NotificationAccess.isServiceRunning(activity)) {
            activity.requestServiceAccess();
        } else {
            BlockedPackageStore.setEnabled(true);
            activity.openBlockedActivity();
        }
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestPending) {
            requestPending = false;
        }
        // Queued delayed messages would otherwise keep firing after the screen is gone.
        handler.removeMessages(100);
        handler.removeMessages(101);
        handler.removeMessages(102);
        handler.removeMessages(103);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // The service poll (message 102) adds this extra when it relaunches the activity, so a
        // true value means the service was seen running.
        if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
            openBlockedActivity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecryptor.decrypt("");
        GuideTracker.INSTANCE.hideGuide();
        // This handles the case where the access poll brought the activity back. If the service is
        // still not running, the service guide starts once and the flag is reset.
        if (waitingForPermission && !NotificationAccess.isServiceRunning(this)) {
            waitingForPermission = false;
            requestServiceAccess();
        }
        // When every step is already satisfied, for example because the user returned from system
        // settings on their own, the guide is skipped.
        if (NotificationAccess.isGranted(this) && NotificationAccess.isServiceRunning(this) && BlockedPackageStore.isEnabled()) {
            openBlockedActivity();
            StringDecryptor.decrypt("");
        }
    }

    /**
     * Uses the same pattern as the access step, with messages 102 (poll) and 103 (timeout).
     */
    public final void requestServiceAccess() {
        GuideTracker.INSTANCE.showGuide(this, GuideTracker.GuideType.BACKGROUND_SERVICE, null);
        handler.removeMessages(102);
        handler.removeMessages(103);
        // Poll every second, give up after two minutes.
        handler.sendEmptyMessageDelayed(102, 1000L);
        handler.sendEmptyMessageDelayed(103, 120000L);
    }

    /**
     * Polls the access state and brings the guide back to the front once it is granted.
     */
    public static final class GuideHandler extends Handler {
        /**
         * Held weakly, so delayed messages do not keep a finished activity alive. Messages
         * arriving after collection are dropped.
         */
        public final WeakReference<OrganizerGuideActivity> activityRef;
        public final String tag = StringDecryptor.decrypt("");

        public GuideHandler(OrganizerGuideActivity guideActivity) {
            super();
            Preconditions.checkNotNull(guideActivity, StringDecryptor.decrypt(""));
            this.activityRef = new WeakReference<OrganizerGuideActivity>(guideActivity);
        }

        @Override
        public void handleMessage(Message message) {
            OrganizerGuideActivity guideActivity = this.activityRef.get();
            if (guideActivity == null) {
                return;
            }
            if (message == null) {
                return;
            }
            int what = message.what;
            if (what != 100) {
                if (what != 101) {
                    if (what != 102) {
                        if (what != 103) {
                            return;
                        }
                        // The service timeout stops the 102 poll.
                        this.removeMessages(102);
                        return;
                    }
                    // The service is not running yet, so the check is posted again in one second.
                    if (!NotificationAccess.isServiceRunning(guideActivity)) {
                        this.sendEmptyMessageDelayed(102, 1000L);
                        return;
                    }
                    Intent intent = new Intent(guideActivity, OrganizerGuideActivity.class);
                    // Single top, new task and clear top.
                    intent.addFlags(872415232);
                    intent.putExtra(StringDecryptor.decrypt(""), true);
                    guideActivity.startActivity(intent);
                } else {
                    StringDecryptor.decrypt("");
                    this.removeMessages(100);
                    return;
                }
            } else {
                if (NotificationAccess.isGranted(guideActivity)) {
                    StringDecryptor.decrypt("");
                    Intent intent = new Intent(guideActivity, OrganizerGuideActivity.class);
                    // No extra is added here. With these flags, an existing top instance gets
                    // onNewIntent, which does nothing without the extra, and onResume then picks
                    // up waitingForPermission.
                    intent.addFlags(872415232);
                    guideActivity.startActivity(intent);
                    guideActivity.waitingForPermission = true;
                    // Access is granted but the service is not running, so the store is not
                    // enabled yet. onResume starts the service step instead.
                    if (!NotificationAccess.isServiceRunning(guideActivity)) {
                        return;
                    }
                } else {
                    this.sendEmptyMessageDelayed(100, 1000L);
                    return;
                }
            }
            // Reached when the access poll finds the service already running, or when the service
            // poll sees it running.
            BlockedPackageStore.setEnabled(true);
        }
    }
}
