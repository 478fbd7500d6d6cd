/*
 * Binder interface with three calls: refresh, status (int plus string) and an accessibility event.
 * `Stub` is the receiving side: it reads each incoming transaction's arguments and calls the
 * matching abstract method. `Proxy2` is the sending side: it writes arguments into a parcel and
 * sends them to a remote binder with flags 0, so the caller waits for the reply. Both sides must
 * agree on the transaction codes, the argument order and the interface token.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.accessibility.AccessibilityEvent;

public interface IAccessibilityCallback extends IInterface {

    void notifyRefresh() throws RemoteException;

    void notifyStatus(int status, String detail) throws RemoteException;

    void notifyEvent(AccessibilityEvent event) throws RemoteException;


    abstract class Stub extends Binder implements IAccessibilityCallback {
        /**
         * `enforceInterface` checks incoming parcels against this token, and the constructor and
         * `Proxy2` each call `Strings.decrypt("")` separately, so those calls must produce the
         * same string as this field.
         */
        public static final String DESCRIPTOR = Strings.decrypt("");

        public Stub() {
            this.attachInterface(this, Strings.decrypt(""));
        }

        /**
         * Returns null for a null binder, and the local implementation when one is attached, so
         * in-process calls skip parceling; otherwise it wraps the binder in a proxy.
         */
        public static IAccessibilityCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof IAccessibilityCallback)) {
                return (IAccessibilityCallback) iin;
            }
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token, reads arguments in the order the proxy wrote them, calls
            // the method, and writes a no-exception header so the proxy's `readException` returns
            // normally.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_notifyRefresh: {
                    data.enforceInterface(DESCRIPTOR);
                    notifyRefresh();
                    reply.writeNoException();
                    return true;
                }
                case Stub.TRANSACTION_notifyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    AccessibilityEvent event;
                    // A leading int marks whether an event follows; 0 yields a null event.
                    if (0 != data.readInt()) {
                        event = AccessibilityEvent.CREATOR.createFromParcel(data);
                    } else {
                        event = null;
                    }
                    notifyEvent(event);
                    reply.writeNoException();
                    return true;
                }
                // Reads the int before the string, the same order in which `Proxy2.notifyStatus`
                // writes them.
                case TRANSACTION_notifyState: {
                    data.enforceInterface(DESCRIPTOR);
                    int status;
                    status = data.readInt();
                    String detail;
                    detail = data.readString();
                    notifyStatus(status, detail);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to the default Binder handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Refresh uses the first call code, event +1, state +2; changing these alters the wire
         * protocol for both sides.
         */
        final static int TRANSACTION_notifyRefresh = (FIRST_CALL_TRANSACTION);
        final static int TRANSACTION_notifyEvent = (FIRST_CALL_TRANSACTION + 1);
        final static int TRANSACTION_notifyState = (FIRST_CALL_TRANSACTION + 2);



        public static class Proxy2 implements IAccessibilityCallback {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyRefresh() throws RemoteException {
                // Both parcels come from the pool and are recycled in `finally`, even when
                // `transact` or `readException` throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Strings.decrypt(""));
                    this.remote.transact(TRANSACTION_notifyRefresh, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyEvent(AccessibilityEvent event) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Strings.decrypt(""));
                    // Writes the presence flag 1 before the event, which `Stub` reads back before
                    // unparceling.
                    data.writeInt(1);
                    event.writeToParcel(data, 0);
                    this.remote.transact(Stub.TRANSACTION_notifyEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyStatus(int state, String colName) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Strings.decrypt(""));
                    data.writeInt(state);
                    data.writeString(colName);
                    this.remote.transact(TRANSACTION_notifyState, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
