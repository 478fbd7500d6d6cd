/*
 * Deferred step of a fragment shared-element transition. When run, it captures the named views and
 * adds them, plus extraView, to sharedViews, then applies the names to the two fragment records.
 * If a shared transition exists, it also sets its targets and writes the screen bounds of the
 * epicenter view into epicenterBounds.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public class TransitionRunnable2 implements Runnable {
    public final FragmentTransitionImpl transitionImpl;
    public final ViewNameMap viewNames;
    public final Object sharedTransition;
    public final FragmentTransition.TransitionInfo transitionInfo;
    public final ArrayList sharedViews;
    public final View extraView;
    public final FragmentRecord firstRecord;
    public final FragmentRecord secondRecord;
    public final boolean isPop;
    public final ArrayList targetViews;
    public final Object enterTransition;
    /**
     * Mutated in place by run, so the caller's Rect receives the bounds.
     */
    public final Rect epicenterBounds;

    public TransitionRunnable2(FragmentTransitionImpl fragmentTransitionImpl, ViewNameMap viewNameMap, Object obj, FragmentTransition.TransitionInfo transitionInfo, ArrayList arrayList, View view, FragmentRecord fragmentRecord, FragmentRecord fragmentRecord2, boolean z, ArrayList arrayList2, Object obj2, Rect rect) {
        this.transitionImpl = fragmentTransitionImpl;
        this.viewNames = viewNameMap;
        this.sharedTransition = obj;
        this.transitionInfo = transitionInfo;
        this.sharedViews = arrayList;
        this.extraView = view;
        this.firstRecord = fragmentRecord;
        this.secondRecord = fragmentRecord2;
        this.isPop = z;
        this.targetViews = arrayList2;
        this.enterTransition = obj2;
        this.epicenterBounds = rect;
    }

    @Override
    public void run() {
        // May return null; sharedViews then stays unchanged, but applyNamedViews still runs with
        // the null map.
        ViewNameMap<String, View> captureNamedViews = FragmentTransition.captureNamedViews(this.transitionImpl, this.viewNames, this.sharedTransition, this.transitionInfo);
        if (captureNamedViews != null) {
            this.sharedViews.addAll(captureNamedViews.values());
            // extraView is added only when named views were captured.
            this.sharedViews.add(this.extraView);
        }
        FragmentTransition.applyNamedViews(this.firstRecord, this.secondRecord, this.isPop, captureNamedViews, false);
        if (this.sharedTransition != null) {
            this.transitionImpl.setTargets(this.sharedTransition, this.targetViews, this.sharedViews);
            // Chosen from the captured views, the transition info and enterTransition. When none
            // is found, epicenterBounds is left untouched.
            View findEpicenterView = FragmentTransition.findEpicenterView(captureNamedViews, this.transitionInfo, this.enterTransition, this.isPop);
            if (findEpicenterView != null) {
                this.transitionImpl.getBoundsOnScreen(findEpicenterView, this.epicenterBounds);
            }
        }
    }
}
