/*
 * Declares the binder callback that a storage scan reports to, with a Listener base for use in the
 * same process. Listener registers itself under the interface name so asInterface finds it through
 * queryLocalInterface; a binder from another process yields null, as no proxy exists here.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

/**
 * Binder callback of the per-app storage scan: one onStorageInfo per app, then onError(null) when finished.
 */
public interface AppStorageCallback extends IInterface {

    void onStorageInfo(AppStorageInfo info) throws RemoteException;

    void onError(CleanError error) throws RemoteException;

    abstract class Listener extends Binder implements AppStorageCallback {
        public static final String DESCRIPTOR = AppStorageCallback.class.getName();

        public Listener() {
            // Without this, queryLocalInterface on this binder finds nothing and asInterface
            // returns null even in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static AppStorageCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AppStorageCallback) {
                return (AppStorageCallback) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
