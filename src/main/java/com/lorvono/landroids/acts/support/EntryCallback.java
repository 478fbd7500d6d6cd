package com.lorvono.landroids.acts.support;

import com.oh.app.mmodxules.donepage.promote.DonePagePromoteActivity;

/**
 * Ties a promote page ad to the page and placement it was loaded for.
 */
public final class EntryCallback {
    public final DonePagePromoteActivity activity;
    public final AdManager.Placement placement;

    public EntryCallback(DonePagePromoteActivity activity, AdManager.Placement placement) {
        this.activity = activity;
        this.placement = placement;
    }
}
