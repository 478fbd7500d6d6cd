/*
 * Defines a Binder interface for interstitial ad callbacks: displayed, clicked, closed and failed.
 * Stub is the receiving side, and asInterface returns the in-process object when the binder has
 * one, otherwise it wraps the binder in Proxy2. Proxy2 writes each call into a Parcel and sends it
 * with a transaction code; onTransact reads the code and calls the matching method. Codes 1
 * displayed, 2 clicked, 3 closed and 4 failed have to agree on both sides.
 */
package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.ad.core.remoteinterstitial.OhRemoteAdError;

public interface RemoteInterstitialListener extends IInterface {
    public static abstract class Stub extends Binder implements RemoteInterstitialListener {
        /**
         * Token written by the proxy, checked by enforceInterface and returned for the descriptor
         * query.
         */
        public static final String DESCRIPTOR = StringDecryptor.decrypt("");

        public static class Proxy2 implements RemoteInterstitialListener {
            /**
             * Binder every call is sent to; asBinder returns it.
             */
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onAdClicked() {
                try {
                    // Both parcels come from the pool and are recycled in finally even when
                    // transact or readException throws.
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(StringDecryptor.decrypt(""));
                        // Code 2 is dispatched to onAdClicked; flag 0 makes the call wait for the
                        // reply parcel.
                        this.remote.transact(2, obtain, obtain2, 0);
                        // Rethrows any exception the remote side wrote into the reply.
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    // Any failure, including RemoteException, leaves as an undeclared throw.
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(StringDecryptor.decrypt(""));
                        // Code 3 is dispatched to onAdClosed.
                        this.remote.transact(3, obtain, obtain2, 0);
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onAdDisplayed() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(StringDecryptor.decrypt(""));
                        // Code 1 is dispatched to onAdDisplayed.
                        this.remote.transact(1, obtain, obtain2, 0);
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onAdFailed(OhRemoteAdError ohRemoteAdError) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(StringDecryptor.decrypt(""));
                        // The leading 1 tells onTransact an error object follows; because it is
                        // written unconditionally, ohRemoteAdError is dereferenced next and has to
                        // be non-null.
                        obtain.writeInt(1);
                        ohRemoteAdError.writeToParcel(obtain, 0);
                        this.remote.transact(4, obtain, obtain2, 0);
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            // Rethrows checked exceptions such as RemoteException without declaring them.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased, so the original Throwable is thrown unchanged and the
                // RuntimeException return type only lets callers write throw.
                throw (T) thrown;
            }
        }

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface in the same
            // process finds it and asInterface skips the proxy.
            attachInterface(this, StringDecryptor.decrypt(""));
        }

        public static RemoteInterstitialListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteInterstitialListener)) {
                // A binder from another process has no local interface, so calls go through
                // transact.
                return new Proxy2(iBinder);
            }
            return (RemoteInterstitialListener) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = DESCRIPTOR;
            if (i != 1) {
                if (i != 2) {
                    OhRemoteAdError ohRemoteAdError = null;
                    if (i == 3) {
                        parcel.enforceInterface(str);
                        onAdClosed();
                    } else if (i == 4) {
                        parcel.enforceInterface(str);
                        // A 0 marker means no error object was sent, and onAdFailed then receives
                        // null.
                        if (parcel.readInt() != 0) {
                            ohRemoteAdError = OhRemoteAdError.CREATOR.createFromParcel(parcel);
                        }
                        onAdFailed(ohRemoteAdError);
                    } else if (i != 1598968902) {
                        // Unknown codes fall back to Binder's default handling.
                        return super.onTransact(i, parcel, parcel2, i2);
                    } else {
                        parcel2.writeString(str);
                        return true;
                    }
                } else {
                    parcel.enforceInterface(str);
                    onAdClicked();
                }
            } else {
                parcel.enforceInterface(str);
                onAdDisplayed();
            }
            // Reached only after the callback returns, so the caller's readException sees success;
            // an exception from a callback skips this line.
            parcel2.writeNoException();
            return true;
        }
    }

    void onAdClicked();

    void onAdClosed();

    void onAdDisplayed();

    void onAdFailed(OhRemoteAdError ohRemoteAdError);
}
