package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.oh.ad.core.expressad.OhExpressAdView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Auto-switch of an OhExpressAdView: while the view is on screen, a timer asks it every few seconds to
 * switch to a fresh ad (the view itself keeps to its refresh interval).
 */
public final class ExpressAdVisibilityChecker {
    public final OhExpressAdView owner;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CheckTimer timer = new CheckTimer();
    // Set once the view is destroyed: no check is scheduled any more
    public boolean adShown;
    public boolean checkScheduled;

    public ExpressAdVisibilityChecker(OhExpressAdView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public static void checkAndSwitchAd(ExpressAdVisibilityChecker checker) {
        if (checker.adShown || !checker.checkScheduled) {
            return;
        }
        checker.owner.switchAd();
    }

    public static boolean isShownOnScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** A repeating timer that can be scheduled again after it was cancelled. */
    public static final class CheckTimer {
        public Timer timer;

        public final void schedule(TimerTask task, long delay, long period) {
            cancel();
            this.timer = new Timer();
            this.timer.schedule(task, delay, period);
        }

        public final void cancel() {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        }
    }
}
