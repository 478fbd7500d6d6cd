/*
 * Runnable that forwards an id, a show flag and a message to the session's callback, if one is set
 * when it runs.
 */
package com.lorvono.landroids.acts.support;

import android.os.RemoteException;

public class NotifyRunnable implements Runnable {
    public final PermissionBatchRequester session;
    public final boolean show;
    public final String msg;
    public final int id;

    public NotifyRunnable(PermissionBatchRequester session, final int id, final boolean show, final String msg) {
        this.session = session;
        this.id = id;
        this.show = show;
        this.msg = msg;
    }

    public void run() {
        CleanerService core = this.session.callback;
        // The callback is read at run time, so a null callback makes the run a no-op; a
        // RemoteException is only printed.
        if (core != null) {
            try {
                core.applyOption(id, show, msg);
            } catch (final RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
