package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.permission.acquire.PermissionService;

import java.util.HashMap;

/**
 * PermissionService's binder: the permission checks it answers for, by key, and the bound client's callback.
 * A call (FIRST_CALL_TRANSACTION) names a check's key and is answered 1 when that permission is granted, else 0.
 */
public final class PermissionBatchRequester extends Binder {
    public final HashMap<String, PermissionService.PermissionCheck> checks = new HashMap<>();
    public CleanerService callback;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        PermissionService.PermissionCheck check = checks.get(data.readString());
        reply.writeNoException();
        reply.writeInt(check != null && check.isGranted() ? 1 : 0);
        return true;
    }
}
