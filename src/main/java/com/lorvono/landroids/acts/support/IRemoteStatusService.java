/*
 * Defines a Binder IPC interface with four calls, together with its service and client plumbing.
 * Stub is the service side: asInterface hands back a same-process implementation directly or wraps
 * a remote binder in Proxy2. Its onTransact reads the arguments for each transaction code, calls
 * the matching method and writes the reply. Proxy2 is the client side: each method writes the
 * interface token and arguments to a Parcel, calls transact with its code, rethrows any exception
 * from the reply and reads the result. Both sides must agree on the codes and on the order of the
 * values in each parcel.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteStatusService extends IInterface {
    void setMode(int mode) throws RemoteException;

    boolean isSupported(int status) throws RemoteException;

    int registerCallback(IAccessibilityCallback callback);

    boolean isActive() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteStatusService {
        /**
         * This token is checked by enforceInterface in onTransact and returned for
         * INTERFACE_TRANSACTION. asInterface also uses it in queryLocalInterface to look for a
         * same-process implementation.
         */
        public static final String DESCRIPTOR = Strings.decrypt("");
        /**
         * onTransact switches on the literal values 1 to 4, so these constants and its case labels
         * must stay equal or Proxy2 calls will reach the wrong method.
         */
        static final int TRANSACTION_isActive = 1;
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_setMode = 3;
        static final int TRANSACTION_isSupported = 4;

        public Stub() {
            // Registers this object with its binder as the local interface for the given
            // descriptor, which is what queryLocalInterface later finds.
            attachInterface(this, Strings.decrypt(""));
        }

        /**
         * Returns null for a null binder. It returns the local object if one implementing this
         * interface is found. Otherwise it returns a new Proxy2 that forwards every call over the
         * binder.
         */
        public static IRemoteStatusService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRemoteStatusService) {
                return (IRemoteStatusService) iin;
            }
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Each case first checks the interface token, which throws SecurityException if the
            // caller wrote a different descriptor. It then runs the call and writes the
            // no-exception status before any result, so Proxy2's readException finds the status
            // first.
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    boolean active = this.isActive();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; Proxy2 reads any
                    // nonzero value as true.
                    reply.writeInt(active ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    int result = this.registerCallback(
                            IAccessibilityCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    this.setMode(data.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    boolean supported = this.isSupported(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(supported ? 1 : 0);
                    return true;
                // INTERFACE_TRANSACTION is the framework's descriptor query; it is answered with
                // the token alone and no status header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Codes outside 1 to 4 are handed to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side proxy that marshals each call into a Parcel and sends it through the remote
         * binder.
         */
        public static class Proxy2 implements IRemoteStatusService {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setMode(int mode) throws RemoteException {
                // Both parcels come from the pool. They are recycled in finally, so they go back
                // to it even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Strings.decrypt(""));
                    data.writeInt(mode);
                    // Flag 0 makes a synchronous call, so the reply parcel is filled by the time
                    // transact returns.
                    this.remote.transact(TRANSACTION_setMode, data, reply, 0);
                    // Rethrows an exception that the service side wrote into the reply; on success
                    // it just consumes the status header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Strings.decrypt(""));
                    data.writeInt(mode);
                    this.remote.transact(TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    // Any nonzero value decodes as true, matching the 1/0 encoding written by
                    // onTransact.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int registerCallback(IAccessibilityCallback callback) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(Strings.decrypt(""));
                        // callback must not be null, since asBinder is called on it directly.
                        data.writeStrongBinder(callback.asBinder());
                        remote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
                        reply.readException();
                        // The status is read before the int, mirroring the order written by
                        // onTransact.
                        return reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // The interface method declares no RemoteException, so it is rethrown unchecked.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public boolean isActive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Strings.decrypt(""));
                    // No arguments follow the token; the reply carries the status and then one
                    // int.
                    remote.transact(Stub.TRANSACTION_isActive, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The cast to T is erased at run time, so the original Throwable is thrown unchanged
             * while the compiler treats it as unchecked. The RuntimeException return type only
             * lets callers write throw in front of the call.
             */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
