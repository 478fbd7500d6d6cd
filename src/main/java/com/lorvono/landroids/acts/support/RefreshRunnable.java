package com.lorvono.landroids.acts.support;

import com.oh.clean.data.AppStorageInfo;

/** Storage scan of the app manager: each app's cache size goes to its row, then the rows are sorted by size. */
public final class RefreshRunnable implements MainHandlerHolder.StorageScanCallback {
    public final AppManagerFragment fragment;

    public RefreshRunnable(AppManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStorageInfo(AppStorageInfo info) {
        for (AppInfoItem item : fragment.appItems) {
            if (item.packageName.equals(info.packageName)) {
                item.cacheSize = info.cacheSize;
            }
        }
    }

    @Override
    public void onScanFinished() {
        AppManagerFragment.applySizeSort(fragment);
    }
}
