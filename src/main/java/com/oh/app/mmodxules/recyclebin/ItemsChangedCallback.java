/*
 * Zero-argument callback bound to a RecycleBinActivity, which onCreate passes to each date Section
 * it builds. Invoking it recomputes the section headers, the tri-state select-all view and the
 * empty state through onItemsChanged.
 */
package com.oh.app.mmodxules.recyclebin;

import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.ReflectiveMemberAccessor;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;

/**
 * Refreshes the activity's view state when a section changes.
 */
public final class ItemsChangedCallback extends ReflectiveMemberAccessor implements Function0 {
    public ItemsChangedCallback(Object obj) {
        super(0, obj, RecycleBinActivity.class, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0);
    }

    @Override
    public Unit invoke() {
        // Same target as the per-item callback, so a section change and an item change refresh the
        // screen in the same way.
        RecycleBinActivity.onItemsChanged((RecycleBinActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
