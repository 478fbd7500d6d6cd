package com.lorvono.landroids.acts.support;

import android.view.View;

import java.util.ArrayList;

public class TabAnimationRunnable implements Runnable {
    public final SwipeHelper owner;
    public final ArrayList items;

    @Override
    public void run() {
        for (SwipeHelper.SwipeItem swipeHelper : (ArrayList<SwipeHelper.SwipeItem>) this.items) {
            SwipeHelper helper = this.owner;
            if (helper == null) {
                throw null;
            }

            View view = swipeHelper.oldHolder == null ? null : swipeHelper.oldHolder.itemView;
            View view1 = swipeHelper.newHolder == null ? null : swipeHelper.newHolder.itemView;
            // Move the old view towards the new position while fading it out.
            if (view != null) {
                ViewAnimator animator = ViewCompatHelper.animate(view);
                animator.setDuration2(helper.duration);
                helper.pendingHolders.add(swipeHelper.oldHolder);
                animator.translationX2(swipeHelper.toX - swipeHelper.fromX);
                animator.translationY2(swipeHelper.toY - swipeHelper.fromY);
                animator.alpha2(0.0F);
                AnimatorListener listener = new AnimatorListener(helper, swipeHelper, animator);

                final View view2;
                if ((view2 = animator.viewRef.get()) != null) {
                    animator.setAnimationListener(view2, listener);
                }
                animator.start2();
            }
            // Bring the new view back to its place while fading it in.
            if (view1 != null) {
                ViewAnimator animator = ViewCompatHelper.animate(view1);
                helper.pendingHolders.add(swipeHelper.newHolder);
                animator.translationX2(0.0F);
                animator.translationY2(0.0F);
                animator.setDuration2(helper.duration);
                animator.alpha2(1.0F);
                FadeListener listener = new FadeListener(helper, swipeHelper, animator, view1);

                final View view2;
                if ((view2 = animator.viewRef.get()) != null) {
                    animator.setAnimationListener(view2, listener);
                }
                animator.start2();
            }
        }

        this.items.clear();
        this.owner.pendingAnimations.remove(this.items);
    }

    public TabAnimationRunnable(SwipeHelper owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }
}
