package com.lorvono.landroids.acts.support;

import android.app.Activity;

/**
 * Stand-in for the full-screen ad manager the promote page asks for its ads: no ad network is built in, so a
 * load answers at once that nothing was loaded, and show has nothing to show.
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public enum Placement {
        PRIMARY,
        SECONDARY
    }

    public enum LoadResult {
        LOADED,
        NOT_LOADED
    }

    public final LoadResult load(Activity activity, Placement placement, Object listener) {
        return LoadResult.NOT_LOADED;
    }

    // load with the listener left at its default (bit 4 of the mask)
    public static LoadResult load$default(AdManager manager, Activity activity, Placement placement, Object listener,
                                          int defaults) {
        return manager.load(activity, placement, (defaults & 4) != 0 ? null : listener);
    }

    public final boolean show(Activity activity, Placement placement, Object listener) {
        return false;
    }
}
