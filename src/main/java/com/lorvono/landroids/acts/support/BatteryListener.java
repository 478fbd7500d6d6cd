/*
 * Defines the callback a battery monitor uses to tell a client about rate, time, percent and state
 * changes and about power being connected or disconnected, with binder plumbing in both
 * directions. A client subclasses Stub and passes it as a binder; the monitor wraps that binder
 * with asInterface, getting the Stub itself in the same process or a Proxy otherwise. Proxy writes
 * the interface token and the int arguments into a parcel and makes a blocking transaction;
 * Stub.onTransact checks the token, reads the ints back in the same order and calls the method.
 * Both sides must keep transaction codes and argument order in step.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A battery monitor client's callback, in the AIDL shape (Stub on the client side, Proxy for the monitor). */
public interface BatteryListener extends IInterface {
    void onRateUpdated(int oldValue, int newValue) throws RemoteException;

    void onPowerOn(int type) throws RemoteException;

    void onPowerOff(int type) throws RemoteException;

    void onTimeUpdated(int oldValue, int newValue) throws RemoteException;

    void onStateChanged(int state) throws RemoteException;

    void onPercentChanged(int oldValue, int newValue) throws RemoteException;

    abstract class Stub extends Binder implements BatteryListener {
        public static final String DESCRIPTOR = BatteryListener.class.getName();
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION; onTransact relies on that for its
         * range check, so a new method needs the next code and a matching case.
         */
        static final int TRANSACTION_onRateUpdated = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPowerOn = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPowerOff = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onTimeUpdated = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onPercentChanged = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static BatteryListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BatteryListener) {
                return (BatteryListener) local;
            }
            // A binder from another process gets a Proxy that turns each call into a transaction.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the interface name and is answered before any token
            // check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code >= TRANSACTION_onRateUpdated && code <= TRANSACTION_onPercentChanged) {
                // Throws SecurityException when the caller wrote a different interface token.
                data.enforceInterface(DESCRIPTOR);
                switch (code) {
                    case TRANSACTION_onRateUpdated:
                        // Arguments are read in the order Proxy writes them: the old value, then
                        // the new one.
                        onRateUpdated(data.readInt(), data.readInt());
                        break;
                    case TRANSACTION_onPowerOn:
                        onPowerOn(data.readInt());
                        break;
                    case TRANSACTION_onPowerOff:
                        onPowerOff(data.readInt());
                        break;
                    case TRANSACTION_onTimeUpdated:
                        onTimeUpdated(data.readInt(), data.readInt());
                        break;
                    case TRANSACTION_onStateChanged:
                        onStateChanged(data.readInt());
                        break;
                    // Only the onPercentChanged code can reach this case, given the range check
                    // above.
                    default:
                        onPercentChanged(data.readInt(), data.readInt());
                        break;
                }
                // The reply is null for one-way calls, which expect no answer.
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements BatteryListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the token, then the ints in argument order, and waits for the remote side;
             * flags 0 makes a blocking, two-way transaction.
             */
            private void send(int code, int... values) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (int value : values) {
                        data.writeInt(value);
                    }
                    remote.transact(code, data, reply, 0);
                    // Reads the status that onTransact wrote with writeNoException; an exception
                    // written by the other side is rethrown here.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRateUpdated(int oldValue, int newValue) throws RemoteException {
                send(TRANSACTION_onRateUpdated, oldValue, newValue);
            }

            @Override
            public void onPowerOn(int type) throws RemoteException {
                send(TRANSACTION_onPowerOn, type);
            }

            @Override
            public void onPowerOff(int type) throws RemoteException {
                send(TRANSACTION_onPowerOff, type);
            }

            @Override
            public void onTimeUpdated(int oldValue, int newValue) throws RemoteException {
                send(TRANSACTION_onTimeUpdated, oldValue, newValue);
            }

            @Override
            public void onStateChanged(int state) throws RemoteException {
                send(TRANSACTION_onStateChanged, state);
            }

            @Override
            public void onPercentChanged(int oldValue, int newValue) throws RemoteException {
                send(TRANSACTION_onPercentChanged, oldValue, newValue);
            }
        }
    }
}
