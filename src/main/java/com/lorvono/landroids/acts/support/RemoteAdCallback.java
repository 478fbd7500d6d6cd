/*
 * Defines a Binder interface with four calls on an ad: show, isExpired, setListener and release.
 * Stub is the receiving side: onTransact reads each call's code, checks the interface token and
 * runs the matching method. Proxy is the sending side: it writes the token and any listener binder
 * into a Parcel and transacts with the same codes. asInterface picks between the two, so callers
 * in either process use the same type.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of an interstitial ad held in another process: the client shows, checks and releases it through it. */
public interface RemoteAdCallback extends IInterface {
    void show() throws RemoteException;

    boolean isExpired() throws RemoteException;

    void setListener(RemoteInterstitialListener listener) throws RemoteException;

    void release() throws RemoteException;

    abstract class Stub extends Binder implements RemoteAdCallback {
        /**
         * Written by the Proxy as the interface token and checked by enforceInterface, so both
         * processes need the same class name.
         */
        public static final String DESCRIPTOR = RemoteAdCallback.class.getName();
        /**
         * Codes must match between onTransact and Proxy; the four calls take values 1 to 4.
         */
        public static final int TRANSACTION_SHOW = 1;
        public static final int TRANSACTION_IS_EXPIRED = 2;
        public static final int TRANSACTION_SET_LISTENER = 3;
        public static final int TRANSACTION_RELEASE = 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteAdCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process attachInterface lets this return the Stub itself, so calls skip
            // parceling; otherwise the binder is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteAdCallback) {
                return (RemoteAdCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Void calls break out to the shared writeNoException; isExpired writes its own reply,
            // 1 for true and 0 for false, and returns early.
            switch (code) {
                case TRANSACTION_SHOW:
                    data.enforceInterface(DESCRIPTOR);
                    show();
                    break;
                case TRANSACTION_IS_EXPIRED:
                    data.enforceInterface(DESCRIPTOR);
                    boolean expired = isExpired();
                    reply.writeNoException();
                    reply.writeInt(expired ? 1 : 0);
                    return true;
                case TRANSACTION_SET_LISTENER:
                    data.enforceInterface(DESCRIPTOR);
                    setListener(RemoteInterstitialListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_RELEASE:
                    data.enforceInterface(DESCRIPTOR);
                    release();
                    break;
                // Answers the framework's descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements RemoteAdCallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The request parcel is recycled in finally, but the reply is handed back, so each
             * caller must recycle it after reading.
             */
            public final Parcel call(int code, IBinder argument) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_SET_LISTENER) {
                        data.writeStrongBinder(argument);
                    }
                    // Flags 0 makes a blocking two-way call; readException then rethrows an
                    // exception the other side reported.
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void show() throws RemoteException {
                call(TRANSACTION_SHOW, null).recycle();
            }

            @Override
            public boolean isExpired() throws RemoteException {
                Parcel reply = call(TRANSACTION_IS_EXPIRED, null);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setListener(RemoteInterstitialListener listener) throws RemoteException {
                // A null listener is sent as a null binder.
                call(TRANSACTION_SET_LISTENER, listener != null ? listener.asBinder() : null).recycle();
            }

            @Override
            public void release() throws RemoteException {
                call(TRANSACTION_RELEASE, null).recycle();
            }
        }
    }
}
