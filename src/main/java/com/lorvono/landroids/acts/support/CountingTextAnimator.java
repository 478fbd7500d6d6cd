/*
 * Animates a byte count shown as formatted size text, split across two TextViews for number and
 * unit. animateTo builds a linear ValueAnimator from the last reached count to the target, and its
 * listeners keep currentValue and the animating flag current. Each frame is drawn through
 * updateTexts. A call that is not forced is dropped while a count runs, and a forced call cancels
 * the running animator and resumes from the value it had reached.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CountingTextAnimator {
    public final TextView        valueView;
    public final TextView        unitView;
    public final float           unitsPerMillisecond;
    /**
     * Count reached by the last finished animation, or the value read from one that was cancelled;
     * it starts at 0.
     */
    public       long            currentValue;
    /**
     * True from onAnimationStart until onAnimationEnd, and checked by animateTo to drop calls that
     * are not forced.
     */
    public       AtomicBoolean   animating;
    public       ValueAnimator   runningAnimator;

    // The formatted size is split at the space into number and unit.
    public static final void updateTexts(CountingTextAnimator counter, ValueAnimator animation) {
        Preconditions.checkNotNull(counter, StringDecoder.decode(""));
        Object value = animation.getAnimatedValue();

        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        // The animator is built with ofFloat, so the value unboxes from a Float.
        final float    totalInfo = ((float) value);
        final String items     = Preconditions.concat(
                FileSizeFormatter.INSTANCE.formatFileSize((long) totalInfo, true),
                StringDecoder.decode(""));

        // Part 0 of the split is the number and part 1 the unit, so the formatted text is expected
        // to hold a space.
        counter.valueView.setText((CharSequence) StringUtils.split(
                items,
                new String[]{" "},
                false,
                0,
                6).get(0));
        counter.unitView.setText((CharSequence) StringUtils.split(
                items,
                new String[]{" "},
                false,
                0,
                6).get(1));
    }

    public final void animateTo(long byteCount, boolean force) {
        if (!force && animating.get()) {
            return;
        }
        // A forced count stops the running one and starts from the value shown
        if (runningAnimator != null) {
            runningAnimator.cancel();
            // If the animator is still running, cancel() fires onAnimationEnd, which sets
            // currentValue to the old target; reading the animated value afterwards replaces that
            // with the count actually on screen.
            currentValue = (long) (float) (Float) runningAnimator.getAnimatedValue();
        }
        long currentCount = currentValue;
        // An unchanged target starts nothing, so the flag and the texts stay as they are.
        if (byteCount == currentCount) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(currentCount, byteCount);

        // Duration grows with distance at unitsPerMillisecond: going from 0 to 1,048,576 at 4096
        // per ms takes 256 ms.
        animator.setDuration((long) (Math.abs(byteCount - currentValue) / unitsPerMillisecond));
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                currentValue = byteCount;
                animating.set(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating.set(true);
            }
        });
        animator.addUpdateListener(anim -> {
            updateTexts(this, anim);
        });
        // Kept so that a later forced call can cancel this animator and read its current value.
        runningAnimator = animator;
        animator.start();
    }

    public CountingTextAnimator(TextView valueView, TextView unitView) {
        Preconditions.checkNotNull(valueView, StringDecoder.decode(""));
        Preconditions.checkNotNull(unitView, StringDecoder.decode(""));

        this.valueView = valueView;
        this.unitView = unitView;

        unitsPerMillisecond = 4096;
        animating = new AtomicBoolean(false);
    }
}
