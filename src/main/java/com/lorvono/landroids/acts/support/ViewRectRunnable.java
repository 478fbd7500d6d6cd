/*
 * Deferred task that runs a fragment transition between two records and then measures a view. run
 * calls FragmentTransition.runTransition with the stored pop flag. When a view was given, it then
 * has transitionImpl write that view's on-screen bounds into the shared Rect.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Rect;
import android.view.View;

public class ViewRectRunnable implements Runnable {
    public final FragmentRecord first;
    public final FragmentRecord second;
    public final boolean flag;
    public final ViewNameMap viewNameMap;
    public final View view;
    public final FragmentTransitionImpl transitionImpl;
    public final Rect rect;

    public ViewRectRunnable(FragmentRecord firstTrans, FragmentRecord lastTrans, boolean isPop, ViewNameMap viewNameMap, View container,
                            FragmentTransitionImpl handler, Rect rect) {
        this.first = firstTrans;
        this.second = lastTrans;
        this.flag = isPop;
        this.viewNameMap = viewNameMap;
        this.view = container;
        this.transitionImpl = handler;
        this.rect = rect;
    }

    @Override
    public void run() {
        FragmentTransition.runTransition(this.first, this.second, flag, viewNameMap, false);
        if (view != null) {
            // The Rect is filled in place, so whoever holds it sees the bounds only after this
            // runnable has run.
            transitionImpl.getBoundsOnScreen(view, rect);
        }
    }
}
