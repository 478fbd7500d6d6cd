/*
 * Queues removed and added rows and starts their animations in batches, while moves and changes
 * are reported finished at once and never animated. animateRemove and animateAdd only queue a
 * holder. runPendingAnimations then moves each queued holder into running and calls the subclass
 * hook with its index in the batch. The listeners take a holder out of running when its view
 * animation ends, and dispatchFinishedWhenDone reports the whole set finished once the pending
 * lists and running are all empty.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * The app's copy of FlexibleAdapter's FlexibleItemAnimator hooks: a subclass animates a removed row out
 * (animateOut) and an added row in (prepareForAnimation, then animateIn) and hands RemoveListener or
 * AddListener to its animation, which report the end. Moves and changes end at once.
 */
public abstract class SwipeItemAnimator extends SimpleItemAnimator {

    public Interpolator interpolator = new DecelerateInterpolator();
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    /**
     * Holders whose animation has started; a holder leaves this list only when its listener's
     * onAnimationEnd runs.
     */
    public final ArrayList<RecyclerView.ViewHolder> running = new ArrayList<>();

    public abstract void animateOut(RecyclerView.ViewHolder holder, int animateType);

    public abstract void animateIn(RecyclerView.ViewHolder holder, int animateType);

    public boolean prepareForAnimation(RecyclerView.ViewHolder holder) {
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending any earlier animation first stops a holder from being queued twice, and from
        // still moving when its new animation starts.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // A false from prepareForAnimation skips the animation: the add is reported finished now,
        // and false tells RecyclerView that nothing is left to run for it.
        if (!prepareForAnimation(holder)) {
            dispatchAddFinished(holder);
            return false;
        }
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // The move is reported finished at once, and false tells RecyclerView that
        // runPendingAnimations has no work for it.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        dispatchChangeFinished(oldHolder, true);
        // The new holder gets its own finish call only when it is a different object; in an
        // in-place change, where both are the same holder, one call covers it.
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // animateType receives the holder's position in its batch: three removals get 0, 1 and 2,
        // then the additions start again at 0.
        int index = 0;
        // The loop runs over a copy, so it stays valid if a hook ends an animation and so changes
        // the pending list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            running.add(holder);
            animateOut(holder, index++);
        }
        pendingRemovals.clear();
        index = 0;
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            running.add(holder);
            animateIn(holder, index++);
        }
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // The view animation is cancelled first, so a running slide stops before the holder is
        // reported finished.
        holder.itemView.animate().cancel();
        if (pendingRemovals.remove(holder)) {
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            // A queued addition that never started is put back at zero horizontal offset before it
            // is reported finished.
            holder.itemView.setTranslationX(0f);
            dispatchAddFinished(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        // Started animations are only cancelled here; this loop neither removes them from running
        // nor reports them finished.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            holder.itemView.animate().cancel();
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !running.isEmpty();
    }

    /**
     * Called after each end, so RecyclerView gets dispatchAnimationsFinished only once the last
     * pending or running holder is gone.
     */
    public final void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /** Ends the slide-out of a removed row. */
    public class RemoveListener implements ViewPropertyAnimatorListener {
        public final RecyclerView.ViewHolder holder;

        public RemoveListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            // The slide offset is reset before the holder is reported finished, so the view is not
            // left shifted.
            view.setTranslationX(0f);
            running.remove(holder);
            dispatchRemoveFinished(holder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            // Cancel only resets the offset; it neither changes running nor reports the removal.
            view.setTranslationX(0f);
        }
    }

    /** Ends the slide-in of an added row. */
    public class AddListener implements ViewPropertyAnimatorListener {
        public final RecyclerView.ViewHolder holder;

        public AddListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            // The holder must leave running before the check below, or the last addition to end
            // could never make isRunning false.
            running.remove(holder);
            dispatchAddFinished(holder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            view.setTranslationX(0f);
        }
    }
}
