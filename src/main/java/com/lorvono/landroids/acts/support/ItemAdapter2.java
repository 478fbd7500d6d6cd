/*
 * Runs the item animations of a RecyclerView in two steps: the animateRemove, animateAdd,
 * animateMove and animateChange calls only prepare views and queue their holders in removals,
 * additions and moves. runPendingAnimations later starts every queued animation and puts each
 * holder in pendingRemovals (removals and moves) or animatingHolders (additions). This class only
 * adds to those two running lists, and each holder reaches its listener together with this
 * animator. endAnimation and endAnimations jump queued work to its final state, and because
 * isRunning looks at all five lists, dispatchFinishedWhenDone reports the end only once every one
 * of them is empty.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's copy of FlexibleAdapter's FlexibleItemAnimator (a DefaultItemAnimator): removed items fade out,
 * moved items slide to their new place, added items fade in. The end of each animation is reported by the
 * listeners beside it (ItemAnimatorListener, SwipeAnimatorListener, RecyclerAnimatorListener). Changes are
 * rebound in place (no cross-fade), so they take the move path.
 */
public class ItemAdapter2 extends SimpleItemAnimator {

    // The old holder of a change
    public static class Holder {
        public final RecyclerView.ViewHolder viewHolder;

        public Holder(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }

    // The new holder of a change
    public static final class PendingAnimation {
        public final RecyclerView.ViewHolder holder;

        public PendingAnimation(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }
    }

    /**
     * A queued move: the holder and how far its view travels, new position minus old, in pixels.
     */
    private static final class Move {
        final RecyclerView.ViewHolder holder;
        final int deltaX;
        final int deltaY;

        Move(RecyclerView.ViewHolder holder, int deltaX, int deltaY) {
            this.holder = holder;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }
    }

    /**
     * Filled by the animate calls; runPendingAnimations starts and clears all three, and
     * endAnimation takes single holders out.
     */
    private final List<RecyclerView.ViewHolder> removals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> additions = new ArrayList<>();
    private final List<Move> moves = new ArrayList<>();
    // running removals and moves
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    // running additions
    public final ArrayList<RecyclerView.ViewHolder> animatingHolders = new ArrayList<>();

    public ItemAdapter2() {
        // With change animations off, RecyclerView rebinds a changed item in its existing holder,
        // so animateChange mostly gets the same holder twice and treats the change as a move.
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Cancels a running animation of the view so two animators never drive it at once; the
        // fade-out then starts from whatever alpha the view has now.
        holder.itemView.animate().cancel();
        removals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        // The view starts fully transparent and stays so until runPendingAnimations fades it in to
        // 1.
        holder.itemView.setAlpha(0f);
        additions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adds the view's current translation so a move that interrupts another starts from where
        // the view is drawn, not where its layout put it.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        view.animate().cancel();
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to animate: the move is reported finished at once, and false tells RecyclerView
        // that runPendingAnimations need not be called for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // Shifts the view back by the delta so it still appears at its old place, then
            // runPendingAnimations animates the translation to 0. Example: fromY 100 and toY 300
            // give deltaY 200 and translationY -200, so the view is drawn at 100 and slides to
            // 300.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        moves.add(new Move(holder, deltaX, deltaY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The same holder means the item was rebound in place, so only its position can change and
        // it is animated like a move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // Two different holders are both reported done at once with no animation; false says
        // nothing was queued.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // All three kinds start in the same pass with no delays between them, each with its own
        // duration from the base class.
        for (RecyclerView.ViewHolder holder : removals) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            // Holders go into the running list before start, so isRunning already counts them when
            // a listener fires.
            pendingRemovals.add(holder);
            animation.setDuration(getRemoveDuration()).alpha(0f)
                    .setListener(new ItemAnimatorListener(this, holder, view, animation)).start();
        }
        // Cleared so the next pass starts only what has been queued since.
        removals.clear();
        for (Move move : moves) {
            View view = move.holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            // Moving holders share the running list with removals, so isRunning cannot tell the
            // two apart.
            pendingRemovals.add(move.holder);
            animation.translationX(0f).translationY(0f).setDuration(getMoveDuration())
                    .setListener(new SwipeAnimatorListener(this, move.holder, move.deltaX, view, move.deltaY, animation))
                    .start();
        }
        moves.clear();
        for (RecyclerView.ViewHolder holder : additions) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            animatingHolders.add(holder);
            animation.alpha(1f).setDuration(getAddDuration())
                    .setListener(new RecyclerAnimatorListener(this, holder, animation, view)).start();
        }
        additions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        // Walks backwards so removing by index does not skip the entry that shifts into the freed
        // slot; each matching move jumps to translation 0 and is reported done.
        for (int i = moves.size() - 1; i >= 0; i--) {
            if (moves.get(i).holder == holder) {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                moves.remove(i);
                dispatchMoveFinished(holder);
            }
        }
        // List.remove returns false when the holder was not queued, so only queued removals and
        // additions are reset to alpha 1 and reported.
        if (removals.remove(holder)) {
            view.setAlpha(1f);
            dispatchRemoveFinished(holder);
        }
        if (additions.remove(holder)) {
            view.setAlpha(1f);
            dispatchAddFinished(holder);
        }
        // Reports the end of all animations if this was the last piece of work.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Iterates copies because endAnimation removes entries from the very lists being walked.
        for (Move move : new ArrayList<>(moves)) {
            endAnimation(move.holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(removals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(additions)) {
            endAnimation(holder);
        }
        // Running animations are only cancelled here; this method does not touch the running lists
        // themselves.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(animatingHolders)) {
            holder.itemView.animate().cancel();
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        // Queued and running work count alike.
        return !removals.isEmpty() || !additions.isEmpty() || !moves.isEmpty()
                || !pendingRemovals.isEmpty() || !animatingHolders.isEmpty();
    }

    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    public void dispatchRemoveDone() {
        dispatchFinishedWhenDone();
    }
}
