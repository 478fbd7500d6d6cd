/*
 * A TimerTask that, each time it fires, posts ExpressAdVisibilityChecker.checkAndSwitchAd for its
 * owner to the owner's handler.
 */
package com.lorvono.landroids.acts.support;

import java.util.TimerTask;

public final class OwnerUpdateTask extends TimerTask {
    public final ExpressAdVisibilityChecker owner;

    public OwnerUpdateTask(ExpressAdVisibilityChecker owner) {
        this.owner = owner;
    }

    public void run() {
        ExpressAdVisibilityChecker checker = this.owner;
        if (checker == null) {
            throw  null;
        } else {
            DebuggableCheck tracer = DebuggableCheck.INSTANCE;
            Strings.decrypt("");
            if (tracer == null) {
                throw  null;
            } else {
                // Timer tasks run on the Timer's own thread; posting through the handler runs the
                // check on that handler's looper thread instead.
                checker.handler.post(() -> ExpressAdVisibilityChecker.checkAndSwitchAd(checker));
            }
        }
    }
}
