/*
 * Handles one view holder's animation for a SwipeHelper. When the animation ends, it detaches
 * itself and hands the holder back to the helper; when the animation is cancelled, it zeroes the
 * view's translation on the axes whose reset values are nonzero.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeAnimatorListener3 extends SwipeHelper.AnimatorListener {
    public final ViewAnimator animator;
    public final int resetX;
    public final int resetY;
    public final SwipeHelper owner;
    public final RecyclerView.ViewHolder viewHolder;

    public SwipeAnimatorListener3(SwipeHelper swipeHelper, RecyclerView.ViewHolder viewHolder, int resetX, int resetY, ViewAnimator viewAnimator) {
        super(null);
        this.owner = swipeHelper;
        this.viewHolder = viewHolder;
        this.resetX = resetX;
        this.resetY = resetY;
        this.animator = viewAnimator;
    }

    @Override
    public void onAnimationEnd(View view) {
        // Detaches this listener, ends the holder's animation and drops the holder from
        // animatingViewHolders; afterAnimationFinish runs last.
        this.animator.setListener2(null);
        this.owner.endAnimation(this.viewHolder);
        this.owner.animatingViewHolders.remove(this.viewHolder);
        SwipeHelper.afterAnimationFinish(this.owner);
    }

    @Override
    public void onAnimationCancel(View view) {
        // Each axis is reset only when its value is nonzero; for example, resetX 0 with resetY 40
        // zeroes only the Y translation.
        if (this.resetX != 0) {
            view.setTranslationX(0.0F);
        }
        if (this.resetY != 0) {
            view.setTranslationY(0.0F);
        }
    }

    @Override
    public void onAnimationStart(View view) {
        // Nothing to do when the animation starts.
    }
}
