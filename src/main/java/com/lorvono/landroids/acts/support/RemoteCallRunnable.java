/*
 * Wraps one setMode call on the owner's CleanerService callback, so the call can be handed around
 * and run as a Runnable.
 */
package com.lorvono.landroids.acts.support;

import android.os.RemoteException;

public class RemoteCallRunnable implements Runnable {
	public final PermissionBatchRequester owner;
	public final int position;

	public RemoteCallRunnable(PermissionBatchRequester owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		// The callback is read when run executes, not at construction. If it is null at that
		// moment, nothing happens, and a RemoteException is only printed.
		CleanerService cleanerService = owner.callback;
		if (cleanerService != null) {
			try {
				cleanerService.setMode(position);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
