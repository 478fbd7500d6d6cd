/*
 * Zero-argument callback bound to a RecycleBinActivity, which onCreate gives to each
 * RecycleBinItem. Invoking it re-runs the activity's view-state refresh, so selection changes show
 * up in the section headers, the tri-state view and the empty state.
 */
package com.oh.app.mmodxules.recyclebin;

import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.ReflectiveMemberAccessor;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;

/**
 * Refreshes the activity's view state when an item changes.
 */
public final class ItemSelectionCallback extends ReflectiveMemberAccessor implements Function0 {
    public ItemSelectionCallback(Object obj) {
        super(0, obj, RecycleBinActivity.class, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0);
    }

    @Override
    public Unit invoke() {
        // Casts the receiver held by the base class back to the activity that was passed to the
        // constructor.
        RecycleBinActivity.onItemsChanged((RecycleBinActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
