package com.lorvono.landroids.acts.support;

import com.oh.app.mmodxules.gameboost.GameBoostActivity;

import java.util.TimerTask;

/** While the user is in the shortcut permission screen: once the permission is there, adds the pending shortcut. */
public final class BoostTimerTask extends TimerTask {
    public final GameBoostActivity activity;

    public BoostTimerTask(GameBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Runnable action = activity.pendingShortcutAction;
        if (action != null && ShortcutHelper.INSTANCE.getShortcutState(activity) != -1) {
            activity.runOnUiThread(action);
        }
    }
}
