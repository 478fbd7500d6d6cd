/*
 * Declares the calls made on the clean service. Twelve of the fourteen take an IBinder token,
 * registerListener also takes an asset name, and the others set a package filter or cancel. Stub
 * registers itself under the interface's class name, so asInterface returns an implementation only
 * when the binder holds a local one; for any other binder, or null, it returns null.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of com.oh.clean.CleanService (AIDL shape, in-process use: asInterface hands back the local
 * object). Each scan is started and stopped with the callback binder that receives its results.
 */
public interface ICleanService extends IInterface {

    void registerListener(String assetName, IBinder token) throws RemoteException;

    void unregisterListener(IBinder token) throws RemoteException;

    void attachObserver(IBinder token) throws RemoteException;

    void detachObserver(IBinder token) throws RemoteException;

    void pauseClean(IBinder token) throws RemoteException;

    void resumeClean(IBinder token) throws RemoteException;

    void onCleanProgress(IBinder token) throws RemoteException;

    void onCleanFinished(IBinder token) throws RemoteException;

    void addCallback(IBinder token) throws RemoteException;

    void removeCallback(IBinder token) throws RemoteException;

    void setCleanWatcher(IBinder token) throws RemoteException;

    void bindToken(IBinder token) throws RemoteException;

    void setPackageFilter(String packageName) throws RemoteException;

    void cancelClean() throws RemoteException;

    abstract class Stub extends Binder implements ICleanService {
        /**
         * attachInterface and queryLocalInterface must use this same string for the lookup to
         * match.
         */
        public static final String DESCRIPTOR = ICleanService.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICleanService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICleanService) {
                return (ICleanService) local;
            }
            // No proxy is built for a binder without a local implementation, so callers must check
            // for null.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
