package com.lorvono.landroids.acts.support;

import android.content.pm.ApplicationInfo;

public interface AppInfoFilter {
    /**
     * @param info the object to filter
     * @return true if accepted
     */
    boolean accept(ApplicationInfo info);
}
