package com.lorvono.landroids.acts.support;

import com.oh.app.permission.PermissionRequestActivity;

import java.util.Iterator;

/** After one permission page, asks for the next denied permission; after the last, shows the list again. */
public final class ChainedRequestCallback implements PermissionHelper.Callback {
    public final Iterator iterator;
    public final PermissionRequestActivity activity;

    public ChainedRequestCallback(Iterator iterator, PermissionRequestActivity activity) {
        this.iterator = iterator;
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionHelper.PermissionType type) {
        if (iterator.hasNext()) {
            PermissionRequestActivity.requestPermissionChain(activity, iterator);
        } else {
            PermissionRequestActivity.startPermissionRequest(activity);
        }
    }
}
