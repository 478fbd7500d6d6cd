/*
 * When run, passes the two stored ints to setLimit on the owner's current CleanerService callback,
 * then clears that callback so a later run does nothing; on RemoteException the callback stays
 * set, so a later run calls it again.
 */
package com.lorvono.landroids.acts.support;

import android.os.RemoteException;

public class RemoteCallRunnable2 implements Runnable {
    public final int firstArg;
    public final int secondArg;
    public final PermissionBatchRequester owner;

    public RemoteCallRunnable2(PermissionBatchRequester owner, int firstArg, int secondArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void run() {
        CleanerService service = owner.callback;
        if (service != null) {
            try {
                service.setLimit(firstArg, secondArg);
                owner.callback = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
