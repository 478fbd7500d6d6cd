/*
 * Starts one batch of SwipeHelper item animations. Each old view slides by its from-to offset
 * while fading out, and each new view slides back to zero translation while fading in. Every
 * animated holder is added to the helper's pendingHolders. AnimatorListener or FadeListener is
 * attached only if the animator's viewRef still yields the view. After every item has been
 * started, the batch list is cleared and removed from the owner's pendingAnimations.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import java.util.ArrayList;

public class TabAnimationRunnable implements Runnable {
    public final SwipeHelper owner;
    /**
     * Raw list of SwipeHelper.SwipeItem entries, cast in run; the same list object is also what
     * run removes from pendingAnimations.
     */
    public final ArrayList items;

    @Override
    public void run() {
        for (SwipeHelper.SwipeItem item : (ArrayList<SwipeHelper.SwipeItem>) this.items) {
            SwipeHelper helper = this.owner;
            if (helper == null) {
                throw null;
            }

            View oldView = item.oldHolder == null ? null : item.oldHolder.itemView;
            View newView = item.newHolder == null ? null : item.newHolder.itemView;
            // Move the old view towards the new position while fading it out.
            if (oldView != null) {
                ViewAnimator animator = ViewCompatHelper.animate(oldView);
                animator.setDuration2(helper.duration);
                helper.pendingHolders.add(item.oldHolder);
                // For example, fromX 0 and toX 120 gives translationX 120, which shifts the old
                // view 120 pixels right.
                animator.translationX2(item.toX - item.fromX);
                animator.translationY2(item.toY - item.fromY);
                animator.alpha2(0.0F);
                AnimatorListener listener = new AnimatorListener(helper, item, animator);

                final View animatedView;
                // If viewRef no longer yields the view, the animation still starts but has no
                // listener.
                if ((animatedView = animator.viewRef.get()) != null) {
                    animator.setAnimationListener(animatedView, listener);
                }
                animator.start2();
            }
            // Bring the new view back to its place while fading it in.
            if (newView != null) {
                ViewAnimator animator = ViewCompatHelper.animate(newView);
                helper.pendingHolders.add(item.newHolder);
                // Zero translation returns the new view to its laid-out position.
                animator.translationX2(0.0F);
                animator.translationY2(0.0F);
                animator.setDuration2(helper.duration);
                animator.alpha2(1.0F);
                FadeListener listener = new FadeListener(helper, item, animator, newView);

                final View animatedView;
                if ((animatedView = animator.viewRef.get()) != null) {
                    animator.setAnimationListener(animatedView, listener);
                }
                animator.start2();
            }
        }

        // Clearing the list and removing it from pendingAnimations means this batch is no longer
        // pending.
        this.items.clear();
        this.owner.pendingAnimations.remove(this.items);
    }

    public TabAnimationRunnable(SwipeHelper owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }
}
