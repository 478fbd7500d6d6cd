/*
 * Base class for fragment transition back ends. Subclasses supply the transition operations on
 * untyped transition objects, and this class adds shared helpers for the view tree. The helpers
 * collect visible transition targets or named shared elements and compute a view's on-screen
 * bounds. They also save, clear, swap and later restore transition names, so shared elements can
 * be matched between the outgoing and incoming views.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.os.CancellationSignal;
import androidx.core.view.OneShotPreDrawListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint({"UnknownNullness"})
public abstract class FragmentTransitionImpl {
    public abstract void addTargetsToTransition(Object transition, View view, ArrayList<View> targets);

    public abstract void beginTransitions(Object enterTransition, Object sharedElementTransition, ArrayList<View> sharedViews, Object exitTransition, ArrayList<View> exitingViews, Object overallTransition, ArrayList<View> overlappingViews);

    public abstract Object cloneTransition(Object transitionObj);

    public abstract Object mergeTransitions(Object transition1, Object transition2, Object transition3);

    public abstract void scheduleRemoveTargets(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets);

    public abstract void setEpicenter(Object transition, Rect epicenterBounds);

    public abstract void setEpicenterView(Object transition, View epicenterView);

    public abstract void setSourceTargets(Object overlayTransition, ArrayList<View> sharedElements);

    public abstract void setTargets(Object transition, ArrayList<View> otherTargets, ArrayList<View> sharedTargets);

    public abstract Object wrapTogether(Object transitionA, Object transitionB, Object transitionC);

    // Only visible views are walked, and an invisible or gone view drops its whole subtree. A
    // ViewGroup marked as a transition group is added as a single target, while any other group is
    // replaced by its visible descendants. The list therefore holds leaves and transition groups
    // in depth-first order.
    public void captureTransitioningViews(ArrayList<View> list, View view) {
        if (view.getVisibility() == 0) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (!viewGroup.isTransitionGroup()) {
                    int count = viewGroup.getChildCount();
                    for (int i2 = 0; i2 < count; i2++) {
                        captureTransitioningViews(list, viewGroup.getChildAt(i2));
                    }
                    return;
                }
            }
            list.add(view);
        }
    }

    // Maps each visible named view in the subtree by its transition name. A later view with the
    // same name replaces the earlier entry. Views under an invisible parent are skipped even when
    // they are visible themselves.
    public void findNamedViews(Map<String, View> map, View view) {
        if (view.getVisibility() != 0) {
            return;
        }
        String transitionName = ViewCompatHelper.getTransitionName(view);
        if (transitionName != null) {
            map.put(transitionName, view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i2 = 0; i2 < childCount; i2++) {
                findNamedViews(map, viewGroup.getChildAt(i2));
            }
        }
    }

    // Leaves rect unchanged when the view is not attached. Otherwise it starts from the view's
    // local size and, climbing through the parents, applies each view's matrix and position and
    // subtracts each parent's scroll. Finally it adds the root's screen location. Example: a 100
    // by 50 view at left 10, top 20, with identity matrices, no scroll and a root at screen (0,
    // 75), gives (10, 95, 110, 145).
    public void getBoundsOnScreen(View id, Rect rect) {
        if (!ViewCompatHelper.isAttachedToWindow(id)) {
            return;
        }
        RectF rectF = new RectF();
        rectF.set(0, 0, id.getWidth(), id.getHeight());
        id.getMatrix().mapRect(rectF);
        rectF.offset(id.getLeft(), id.getTop());
        View view;
        // Each pass converts the rect from one view's content coordinates into its parent's
        // coordinates.
        for (ViewParent parent = id.getParent(); parent instanceof View; parent = view.getParent()) {
            view = (View) parent;
            rectF.offset(-view.getScrollX(), -view.getScrollY());
            view.getMatrix().mapRect(rectF);
            rectF.offset(view.getLeft(), view.getTop());
        }
        int[] location = new int[2];
        id.getRootView().getLocationOnScreen(location);
        rectF.offset(location[0], location[1]);
        rect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    // Returns the names in the same order as sharedElements, with null where a view had none, and
    // clears every view's transition name.
    public ArrayList<String> captureTransitionNames(ArrayList<View> sharedElements) {
        ArrayList<String> arrayList = new ArrayList<>();
        int size = sharedElements.size();
        for (int i2 = 0; i2 < size; i2++) {
            View view = sharedElements.get(i2);
            arrayList.add(ViewCompatHelper.getTransitionName(view));
            view.setTransitionName(null);
        }
        return arrayList;
    }

    // This base version ignores the fragment, transition and signal and runs the runnable at once
    // on the calling thread.
    public void runWithoutTransition(BaseFragment fragment, Object transition, CancellationSignal entry, Runnable runnable) {
        runnable.run();
    }

    // Gives each old element's transition name to the out element whose inNames entry equals the
    // name nameMap maps it to, clearing the old element's name meanwhile. Indexes run up to
    // outElements.size(), so oldElements and inNames must be at least that long, and each non-null
    // old name needs an entry in nameMap. Example: old name a, nameMap a to b and inNames [c, b]
    // give outElements[1] the name a.
    public void swapSharedElementNames(View view, ArrayList<View> oldElements, ArrayList<View> outElements, ArrayList<String> inNames, Map<String, String> nameMap) {
        int count = outElements.size();
        ArrayList<String> originalNames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View oldView = oldElements.get(i);
            String originalName = ViewCompatHelper.getTransitionName(oldView);
            originalNames.add(originalName);
            if (originalName != null) {
                oldView.setTransitionName(null);
                String outName = nameMap.get(originalName);
                // Only the first matching position receives the name.
                for (int j = 0; j < count; j++) {
                    if (outName.equals(inNames.get(j))) {
                        outElements.get(j).setTransitionName(originalName);
                        break;
                    }
                }
            }
        }
        final int total = count;
        final ArrayList<View> finalOutElements = outElements;
        final ArrayList<String> finalInNames = inNames;
        final ArrayList<String> finalOriginalNames = originalNames;
        final ArrayList<View> finalOldElements = oldElements;
        // On the next pre-draw of view, each out element gets back its inNames entry and each old
        // element its saved name, including null. The listener removes itself after that single
        // run.
        OneShotPreDrawListener.add(view, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < total; i++) {
                    ViewCompatHelper.setTransitionName(finalOutElements.get(i), finalInNames.get(i));
                    finalOldElements.get(i).setTransitionName(finalOriginalNames.get(i));
                }
            }
        });
    }

    // Compares by reference, not equals, and only among the first id entries; id is an exclusive
    // bound and must not exceed the list size.
    public static boolean containsBefore(List<View> list, View view, int id) {
        for (int i = 0; i < id; i++) {
            if (list.get(i) == view) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
