/*
 * Animates swipe-list rows horizontally. A removed row slides left by the width of its root view.
 * An added row is first placed one root width to the right by prepareForAnimation, then slides
 * back to translation 0 in animateIn. Each slide passes its view holder to a listener class from
 * the base animator, so the base class is told when the slide ends. Timing comes from the
 * durations set on the base class, and the interpolator from its interpolator field.
 */
package com.oh.app.mmodxules.notificationorganizer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.SwipeItemAnimator;
import com.lorvono.landroids.acts.support.ViewAnimator;
import com.lorvono.landroids.acts.support.ViewCompatHelper;

public final class BlockedItemAnimator extends SwipeItemAnimator {
    /**
     * Slides the item out to the left.
     */
    @Override
    public void animateOut(RecyclerView.ViewHolder viewholder, int animateType) {
        Preconditions.checkParameterIsNotNull(viewholder, StringDecryptor.decrypt(""));
        final ViewAnimator animate = ViewCompatHelper.animate(viewholder.itemView);
        // The distance is the root view's width, not the row's, so the row moves a full screen
        // width; for a root 1080 pixels wide, translationX ends at -1080.
        animate.translationX2(-(float) viewholder.itemView.getRootView().getWidth());
        animate.setInterpolator2(interpolator);
        SwipeItemAnimator.RemoveListener removeListener = new SwipeItemAnimator.RemoveListener(viewholder);
        View view = animate.viewRef.get();
        // When the reference returns null, no end listener is attached, so the removal is not
        // reported back, but start2 is still called.
        if (view != null) {
            animate.setListener(view, removeListener);
        }
        animate.start2();
    }

    /**
     * Slides the item back to its place.
     */
    @Override
    public void animateIn(RecyclerView.ViewHolder viewholder, int animateType) {
        Preconditions.checkParameterIsNotNull(viewholder, StringDecryptor.decrypt(""));
        final ViewAnimator animate = ViewCompatHelper.animate(viewholder.itemView);
        animate.translationX2(0.0F);
        animate.setInterpolator2(interpolator);
        SwipeItemAnimator.AddListener addListener = new SwipeItemAnimator.AddListener(viewholder);
        View view = animate.viewRef.get();
        if (view != null) {
            animate.setListener(view, addListener);
        }
        animate.start2();
    }

    /**
     * Moves the item off-screen to the right before it slides in.
     */
    @Override
    public boolean prepareForAnimation(RecyclerView.ViewHolder viewholder) {
        Preconditions.checkParameterIsNotNull(viewholder, StringDecryptor.decrypt(""));
        View view = viewholder.itemView;
        // Puts the row one root width to the right, so the slide to 0 in animateIn enters from the
        // right edge; for a 1080-pixel root it starts at +1080.
        view.setTranslationX(view.getRootView().getWidth());
        return true;
    }

}
