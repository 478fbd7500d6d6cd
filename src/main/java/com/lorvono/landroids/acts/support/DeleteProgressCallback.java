/*
 * Keeps the duplicate-photo screen in step with a running delete. After each deleted file, and
 * again at the end, it replaces the adapter's data with a fresh list of the groups
 * DuplicateDataStore still holds, and skips the update once the activity is finishing.
 */
package com.lorvono.landroids.acts.support;

import com.oh.app.mmodxules.photovideoclean.DuplicatePhotosActivity;

/**
 * While duplicate photos are deleted: the list drops each deleted photo as it goes.
 */
public final class DeleteProgressCallback implements DeleteTask.DeleteCallback {
    public final DuplicatePhotosActivity activity;

    public DeleteProgressCallback(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted(FileInfo file) {
        if (!activity.isFinishing()) {
            activity.adapter.updateDataSet(DuplicateDataStore.buildItems(), false);
        }
    }

    @Override
    public void onComplete(int count, long size) {
        // Count and size go unused here; the list is simply rebuilt once more.
        if (!activity.isFinishing()) {
            activity.adapter.updateDataSet(DuplicateDataStore.buildItems(), false);
        }
    }
}
