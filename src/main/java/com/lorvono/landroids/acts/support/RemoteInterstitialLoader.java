/*
 * Binder plumbing for a loader that runs in another process. Callers pass an IBinder to
 * asInterface and get either the local object or a Proxy. The Proxy packs each call into a Parcel
 * and sends it with transact. The Stub's onTransact unpacks it and calls the matching method on
 * the implementation. Exceptions thrown on the service side come back through the reply Parcel.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of an interstitial ad loader held in another process. */
public interface RemoteInterstitialLoader extends IInterface {
    void loadAd(RemoteAdListener listener) throws RemoteException;

    void cancel() throws RemoteException;

    abstract class Stub extends Binder implements RemoteInterstitialLoader {
        /**
         * Written first in every request Parcel and checked by enforceInterface, so both processes
         * must load the same interface name.
         */
        public static final String DESCRIPTOR = RemoteInterstitialLoader.class.getName();
        public static final int TRANSACTION_LOAD_AD = 1;
        public static final int TRANSACTION_CANCEL = 2;

        public Stub() {
            // Registering this object makes queryLocalInterface return it, so in-process callers
            // of asInterface skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteInterstitialLoader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteInterstitialLoader) {
                return (RemoteInterstitialLoader) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_LOAD_AD:
                    // Throws SecurityException when the Parcel's interface token differs from
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    loadAd(RemoteAdListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_CANCEL:
                    data.enforceInterface(DESCRIPTOR);
                    cancel();
                    break;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Pairs with readException in Proxy.call; an empty no-exception header tells the
            // caller the call succeeded.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements RemoteInterstitialLoader {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public final void call(int code, IBinder argument) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_LOAD_AD) {
                        data.writeStrongBinder(argument);
                    }
                    // Flags 0 makes this a blocking two-way call that waits for the reply Parcel.
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both Parcels come from a shared pool, so they are returned even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void loadAd(RemoteAdListener listener) throws RemoteException {
                call(TRANSACTION_LOAD_AD, listener != null ? listener.asBinder() : null);
            }

            @Override
            public void cancel() throws RemoteException {
                call(TRANSACTION_CANCEL, null);
            }
        }
    }
}
