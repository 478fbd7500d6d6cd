package com.lorvono.landroids.acts.support;

import com.oh.app.mmodxules.photovideoclean.CompleteShowActivity;

/**
 * After the full-screen pager deleted its photo: shows the photo now at that place, or closes the pager when
 * none is left.
 */
public final class ActivityDeleteCallback implements DeleteTask.DeleteCallback {
    public final CompleteShowActivity activity;

    public ActivityDeleteCallback(CompleteShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted(FileInfo file) {
    }

    @Override
    public void onComplete(int count, long size) {
        if (activity.isFinishing()) {
            return;
        }
        if (PhotoPreviewLauncher.getCount() == 0) {
            activity.finish();
            return;
        }
        activity.pagerAdapter.notifyDataSetChanged();
        activity.navAdapter.notifyDataSetChanged();
        activity.showPosition(Math.min(PhotoPreviewLauncher.currentPosition, PhotoPreviewLauncher.getCount() - 1));
    }
}
