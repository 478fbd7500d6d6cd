/*
 * Defines a Binder interface with two calls, one delivering an optional ad error and one
 * registering a callback, plus the usual Stub and proxy pair. A service implements Stub, and a
 * client turns the IBinder it receives into a RemoteAdListener with asInterface. The client gets
 * the local object in the same process, or otherwise a Proxy2 that marshals each call into a
 * Parcel. Proxy and Stub.onTransact must agree on the transaction codes, 1 for registerCallback
 * and 2 for onAdFinished, and on the order of the fields written.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.ad.core.remoteinterstitial.OhRemoteAdError;

public interface RemoteAdListener extends IInterface {
    void onAdFinished(OhRemoteAdError error);

    void registerCallback(RemoteAdCallback callback);

    abstract class Stub extends Binder implements RemoteAdListener {
        public static final String DESCRIPTOR = StringCodec.decode("");

        public Stub() {
            attachInterface(this, StringCodec.decode(""));
        }

        /**
         * Returns null for a null binder and the object itself when the binder is local and
         * implements this interface. Otherwise it returns a new proxy, so each call may yield a
         * fresh Proxy2.
         */
        public static RemoteAdListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local == null || !(local instanceof RemoteAdListener)) {
                return new Proxy2(binder);
            }
            return (RemoteAdListener) local;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 reads a callback binder. Code 2 reads a presence flag and, when the flag is
         * nonzero, the error; both codes first verify the interface token. The remaining matched
         * code replies with the descriptor, and any other code goes to Binder. Codes 1 and 2 end
         * by writing no exception, so the proxy's readException returns normally.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                onAdFinished(data.readInt() != 0 ? OhRemoteAdError.CREATOR.createFromParcel(data) : null);
            } else {
                data.enforceInterface(DESCRIPTOR);
                registerCallback(RemoteAdCallback.Stub.asInterface(data.readStrongBinder()));
            }
            reply.writeNoException();
            return true;
        }

        /**
         * Client side: each call fills a fresh Parcel, sends it synchronously with flags 0 and
         * waits for the reply.
         */
        public static class Proxy2 implements RemoteAdListener {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.lorvono.landroids.acts.support.RemoteAdListener
            public void registerCallback(RemoteAdCallback callback) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The Stub checks this token with enforceInterface before reading the rest
                        // of the data.
                        data.writeInterfaceToken(StringCodec.decode(""));
                        // callback must not be null; the Stub turns its binder back into a
                        // RemoteAdCallback.
                        data.writeStrongBinder(callback.asBinder());
                        this.remote.transact(1, data, reply, 0);
                        // Rethrows any exception the remote side wrote into the reply.
                        reply.readException();
                    } finally {
                        // The parcels are recycled on every outcome, including a failed transact.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            // Rethrows any throwable, checked ones included, without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
                throw (T) t;
            }

            @Override // com.lorvono.landroids.acts.support.RemoteAdListener
            public void onAdFinished(OhRemoteAdError error) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringCodec.decode(""));
                        // The leading int tells the Stub whether an error object follows: 1
                        // followed by the error, or 0 for null.
                        if (error != null) {
                            data.writeInt(1);
                            error.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        this.remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }
        }
    }
}
