package com.lorvono.landroids.acts.support;

import android.os.RemoteException;

/** The callback a client binds to PermissionService: told of the mode, limits and options to show. */
public interface CleanerService {
    void setMode(int mode) throws RemoteException;

    void setLimit(int first, int second) throws RemoteException;

    void applyOption(int id, boolean show, String message) throws RemoteException;
}
