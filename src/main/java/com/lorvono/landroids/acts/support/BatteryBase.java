package com.lorvono.landroids.acts.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The battery monitor's binder (MonitorProvider hands it out through call()), in the shape of an AIDL Stub.
 */
public abstract class BatteryBase extends Binder implements IInterface {
    public static final String DESCRIPTOR = BatteryBase.class.getName();

    public BatteryBase() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
