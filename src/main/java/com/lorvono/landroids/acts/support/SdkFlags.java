/*
 * Caches once, at interface initialization, whether the device runs API 27 or newer.
 */
package com.lorvono.landroids.acts.support;

import android.os.Build;

public interface SdkFlags {
    /**
     * Android8.1 (27) 版本或更新
     */
    public static final boolean SDK_27_OR_NEWER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
}
