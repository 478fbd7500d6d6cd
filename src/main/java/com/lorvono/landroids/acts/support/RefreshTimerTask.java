package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/** Once usage access is granted, stops the holder's timer and runs the action (bring the app manager back). */
public final class RefreshTimerTask extends TimerTask {
    public final RefreshTimerHolder holder;
    public final Function0<Unit> action;

    public RefreshTimerTask(RefreshTimerHolder holder, Function0<Unit> action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void run() {
        if (!PermissionUtils.isUsageAccessGranted()) {
            return;
        }
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        holder.timer = null;
        new Handler(Looper.getMainLooper()).post(action::invoke);
    }
}
