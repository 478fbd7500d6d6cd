/*
 * Binder interface through which the clean service reports scan results back to a client.
 * ResultCallback attaches itself under DESCRIPTOR in its constructor. A client subclass can
 * therefore be passed straight to the service as both the interface and its binder.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

/**
 * Binder callback of the junk scans (rules, app cache, junk files): one onJunkFound per item, then
 * onError(null) when the scan has finished.
 */
public interface CleanTaskController extends IInterface {

    void onJunkFound(AppJunkInfo junkInfo) throws RemoteException;

    void onError(CleanError error) throws RemoteException;

    abstract class ResultCallback extends Binder implements CleanTaskController {
        public static final String DESCRIPTOR = CleanTaskController.class.getName();

        public ResultCallback() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object only when the binder lives in this process under DESCRIPTOR; a
         * remote binder or a null one gives null, because no proxy is built.
         */
        public static CleanTaskController asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CleanTaskController) {
                return (CleanTaskController) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
