package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback in the shape of the system's IPackageDataObserver (not in the SDK): the system reports with
 * onResult whether a request on a package's data worked.
 */
public interface BooleanResultCallback extends IInterface {

    void onResult(String packageName, boolean succeeded);

    abstract class Stub extends Binder implements BooleanResultCallback {
        public static final String DESCRIPTOR = "android.content.pm.IPackageDataObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == FIRST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
                onResult(data.readString(), data.readInt() != 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
