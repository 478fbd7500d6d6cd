/*
 * Binder interface through which the space and apk scans report results. Listener is the local
 * Binder side, registered under the interface's class name. asInterface returns that local object,
 * or null for a null binder or one with no local FileTypeCallback.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/**
 * Binder callback of the space (file type) scan and the apk scan: one onFileType per file, then onError(null)
 * when finished.
 */
public interface FileTypeCallback extends IInterface {

    void onFileType(FileTypeInfo info) throws RemoteException;

    void onError(CleanError error) throws RemoteException;

    abstract class Listener extends Binder implements FileTypeCallback {
        public static final String DESCRIPTOR = FileTypeCallback.class.getName();

        public Listener() {
            // attachInterface is what lets queryLocalInterface in asInterface find this object
            // under DESCRIPTOR.
            attachInterface(this, DESCRIPTOR);
        }

        public static FileTypeCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof FileTypeCallback) {
                return (FileTypeCallback) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
