/*
 * Bound service whose binder is a PermissionBatchRequester built in onCreate. Two checkers, each
 * given this service as context, are put into the requester's checks under two keys. onBind hands
 * that same instance to every client, and onDestroy drops the reference.
 */
package com.oh.permission.acquire;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorvono.landroids.acts.support.PermissionBatchRequester;
import com.lorvono.landroids.acts.support.PermissionCheckCallback;
import com.lorvono.landroids.acts.support.PermissionChecker;
import com.lorvono.landroids.acts.support.StringDecryptor;

public class PermissionService extends Service {
    public PermissionBatchRequester binder;

    public interface PermissionCheck {
        boolean isGranted();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        binder = new PermissionBatchRequester();
        binder.checks.put(StringDecryptor.decrypt(""), new PermissionChecker(this));
        binder.checks.put(StringDecryptor.decrypt(""), new PermissionCheckCallback(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the shared requester, so every client sees the same registered checks.
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder = null;
    }
}
