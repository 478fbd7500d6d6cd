package com.lorvono.landroids.acts.support;

import com.oh.app.mmodxules.spaceclean.SpaceCleanActivity;

/**
 * When the space scan's progress bar has filled: the categories stop showing their progress and show what the
 * scan found.
 */
public final class ScanCompleteAction extends Lambda implements Function0<NullValue> {
    public final SpaceCleanActivity activity;

    public ScanCompleteAction(SpaceCleanActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public NullValue invoke() {
        for (BaseSection<?> category : activity.categories) {
            if (category instanceof MediaCategory) {
                ((MediaCategory) category).dirty = false;
            } else if (category instanceof FileCategory) {
                ((FileCategory) category).dirty = false;
            }
        }
        if (activity.adapter != null) {
            activity.adapter.updateDataSet(activity.categories, false);
        }
        return NullValue.INSTANCE;
    }
}
