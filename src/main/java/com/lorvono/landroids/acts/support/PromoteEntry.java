package com.lorvono.landroids.acts.support;

import java.util.Timer;

/**
 * An ad the promote page will show: its placement, the callback of the page, and the timer that counts the
 * seconds since it was shown.
 */
public final class PromoteEntry {
    public final AdManager.Placement placement;
    public final EntryCallback callback;
    public Timer timer;
    public int countdown;

    public PromoteEntry(AdManager.Placement placement, EntryCallback callback) {
        this.placement = placement;
        this.callback = callback;
    }
}
