/*
 * Contract for checking whether a path can be cleaned and for fetching storage info for that path.
 */
package com.lorvono.landroids.acts.support;

import com.oh.clean.data.AppStorageInfo;

public interface StorageInfoProvider {

    boolean isPathCleanable(String path);

    AppStorageInfo getStorageInfo(String path);

}
