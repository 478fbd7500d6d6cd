package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback in the shape of the system's IPackageDataObserver (not in the SDK): the system reports with
 * onResult whether a request on a package's data worked.
 */
public interface BooleanResultCallback extends IInterface {

    void onResult(String packageName, boolean succeeded);

    abstract class Stub extends Binder implements BooleanResultCallback {
        public static final String DESCRIPTOR = BooleanResultCallback.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
