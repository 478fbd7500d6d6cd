/*
 * Deferred step of a fragment transition that moves the target view onto the real transitioning
 * views. When run, it removes targetView from the transition, collects the entering views through
 * TransitionCoordinator into transitioningViews, and, when there are shared views, schedules
 * target removal on inTransitionTarget before reducing the shared list to targetView alone. The
 * lists are changed in place, so callers that keep them see the results.
 */
package com.lorvono.landroids.acts.support;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

public class TransitionRunnable implements Runnable {

    /**
     * Held as Object and cast to android.transition.Transition in run, so a non-null value must be
     * of that type.
     */
    public final Object transition;
    public final TransitionAdapter transitionImpl;
    public final View targetView;
    public final FragmentRecord enterInfo;
    public final ArrayList sharedElements;
    /**
     * Filled in place by run with the views that TransitionCoordinator collects.
     */
    public final ArrayList transitioningViews;
    public final Object inTransitionTarget;
    /**
     * Changed in place by run: after scheduling, it is cleared and ends up holding only
     * targetView.
     */
    public final ArrayList sharedViews;

    public TransitionRunnable(
            Object transition,
            TransitionAdapter transitionImpl,
            View targetView,
            FragmentRecord enterInfo,
            ArrayList sharedElements,
            ArrayList transitioningViews,
            ArrayList sharedViews,
            Object inTransitionTarget) {
        this.transition = transition;
        this.transitionImpl = transitionImpl;
        this.targetView = targetView;
        this.enterInfo = enterInfo;
        this.sharedElements = sharedElements;
        this.transitioningViews = transitioningViews;
        this.sharedViews = sharedViews;
        this.inTransitionTarget = inTransitionTarget;
    }

    public void run() {
        if (this.transition != null) {
            ((Transition) transition).removeTarget(targetView);
            ArrayList arrayList = TransitionCoordinator.collectEnterViews(transitionImpl,
                    transition, enterInfo, sharedElements, targetView);
            transitioningViews.addAll(arrayList);
        }
        if (sharedViews != null) {
            if (inTransitionTarget != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(targetView);
                // Gets the old shared views and a one-item list holding targetView; the call comes
                // before the clear below, so it sees the old contents at call time.
                transitionImpl.scheduleRemoveTargets(inTransitionTarget,
                        sharedViews, arrayList);
            }
            // After this, sharedViews holds exactly one element, targetView, whether or not
            // inTransitionTarget was set.
            sharedViews.clear();
            sharedViews.add(targetView);
        }
    }
}
