/*
 * A bound service whose onBind returns ScanServiceStub.INSTANCE, so every client that binds
 * receives that same shared binder.
 */
package com.oh.clean;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ScanServiceStub;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class CleanService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Preconditions.checkNotNullParameter(intent, StringDecryptor.decrypt(""));
        ScanServiceStub stub = ScanServiceStub.INSTANCE;
        if (stub == null) {
            throw null;
        }
        return stub;
    }
}
