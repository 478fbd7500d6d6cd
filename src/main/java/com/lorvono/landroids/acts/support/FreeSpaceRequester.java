package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.lang.reflect.Method;

/**
 * Asks the system to free cache space: PackageManager.freeStorageAndNotify(long, observer), found by reflection
 * (hidden API; method is null where it is absent). queryFreeBytes gives the free bytes of the data partition.
 */
public final class FreeSpaceRequester {
    public final Context context;
    public final Method method;

    public FreeSpaceRequester() {
        this.context = App.context;
        Method found = null;
        for (Method candidate : PackageManager.class.getMethods()) {
            if (candidate.getName().equals("freeStorageAndNotify") && candidate.getParameterTypes().length == 2) {
                found = candidate;
                break;
            }
        }
        this.method = found;
    }

    public final long queryFreeBytes() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (Throwable e) {
            return 0L;
        }
    }
}
