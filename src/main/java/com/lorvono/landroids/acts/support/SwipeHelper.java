package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * An item animator (DefaultItemAnimator with compat view animations): the holders it is animating, and the
 * changes (SwipeItem) whose old row fades out towards the new place while the new row fades in
 * (TabAnimationRunnable, AnimatorListener, FadeListener).
 */
public class SwipeHelper extends ItemAdapter2 {
    public final ArrayList<RecyclerView.ViewHolder> animatingViewHolders = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingHolders = new ArrayList<>();
    public final ArrayList<Object> pendingAnimations = new ArrayList<>();
    public final long duration = getChangeDuration();

    public static void afterAnimationFinish(SwipeHelper helper) {
        if (!helper.isRunning() && helper.animatingViewHolders.isEmpty()) {
            helper.dispatchAnimationsFinished();
        }
    }

    public static void onFinished(SwipeHelper helper) {
        afterAnimationFinish(helper);
    }

    public void dispatchAnimFinished(RecyclerView.ViewHolder holder) {
        dispatchChangeFinished(holder, true);
    }

    /** A change: its old holder (the Holder's) and new one, and where the row was and goes. */
    public static class SwipeItem extends Holder {
        public final RecyclerView.ViewHolder oldHolder;
        public final RecyclerView.ViewHolder newHolder;
        public final int fromX;
        public final int fromY;
        public final int toX;
        public final int toY;

        public SwipeItem(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                         int fromX, int fromY, int toX, int toY) {
            super(oldHolder);
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /** A view animation listener that does nothing unless overridden (VpaListenerAdapter). */
    public static class AnimatorListener implements ViewPropertyAnimatorListener {
        public AnimatorListener(Object unused) {
        }

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }

    /** The same listener under the name the change listeners extend. */
    public static class AnimatorListenerAdapter2 extends AnimatorListener {
        public AnimatorListenerAdapter2(Object unused) {
            super(unused);
        }
    }
}
