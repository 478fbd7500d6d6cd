/*
 * Picks one storage-info implementation for the device's API level and forwards both queries to
 * it.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.os.Build;

import com.oh.clean.data.AppStorageInfo;

public final class StorageInfoFacade implements StorageInfoProvider {
    public final StorageInfoProvider delegate;

    public StorageInfoFacade() {
        Context context = App.appContext;
        Preconditions.checkNotNullValue(context, StringCodec.decode(""));
        // The choice is made once, in the constructor: API 26 and later get the modern provider,
        // and older versions the legacy one.
        this.delegate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new ModernStorageInfoProvider(context) : new LegacyStorageInfoProvider(context);
    }

    @Override
    public AppStorageInfo getStorageInfo(String path) {
        // Both methods check path against null before delegating.
        Preconditions.checkNotNullParameter(path, StringCodec.decode(""));
        return this.delegate.getStorageInfo(path);
    }

    @Override
    public boolean isPathCleanable(String path) {
        Preconditions.checkNotNullParameter(path, StringCodec.decode(""));
        return this.delegate.isPathCleanable(path);
    }
}
