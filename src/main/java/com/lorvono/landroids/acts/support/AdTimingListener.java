/*
 * Receives scan callbacks from AutoCleanSettings on behalf of a HomeCleanView. Each progress value
 * is copied into the view's junkSize. On completion the listener unregisters itself, clears
 * scanStarted, stores the final total, logs an analytics event bucketed by the time since
 * startTime, and shows the hint text.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import com.lorvono.landroids.acts.cn.AutoCleanSettings;

public final class AdTimingListener implements AutoCleanSettings.ScanListener {
    public final HomeCleanView owner;
    /**
     * Taken from System.currentTimeMillis when the scan began, so onComplete can subtract it from
     * the current time in milliseconds.
     */
    public final long startTime;

    public AdTimingListener(HomeCleanView owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onStepDone(int step) {
    }

    @Override
    public void onProgress(long current){
        owner.junkSize = current;
    }

    @Override
    public void onComplete(long total) {
        if (AutoCleanSettings.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkNotNull(this, Strings.decrypt(""));
        // Removes this listener from the static list, so that list stops sending it callbacks.
        AutoCleanSettings.listeners.remove(this);
        owner.scanStarted = false;
        owner.junkSize = total;
        long cost = System.currentTimeMillis() - this.startTime;
        String interval;

        // Elapsed time goes into one of five buckets, split at 1, 10, 20 and 100 seconds. For
        // example, a cost of 15000 ms fails the first two tests and lands in the third bucket.
        if (cost < 1000L) {
            interval = Strings.decrypt("");
        } else if (cost < 10000L) {
            interval = Strings.decrypt("");
        } else if (cost < 20000L) {
            interval = Strings.decrypt("");
        } else if (cost < 100000L) {
            interval = Strings.decrypt("");
        } else {
            interval = Strings.decrypt("");
        }

        Analytics.logEvent(Strings.decrypt(""),
                Strings.decrypt(""),
                interval);
        TextView infoView = owner.hintTextView;
        // The hint view may be null, so it is made visible only when present.
        if (infoView != null) {
            infoView.setVisibility(View.VISIBLE);
        }
    }
}
