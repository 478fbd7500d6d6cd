/*
 * Animator listener that clears the visible flag of a LineDownView line when its animation ends,
 * the opposite of LineStartListener.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.mmodxules.phoneboost.view.LineDownView;

/** Hides a falling line of LineDownView when its animator ends. */
public final class LineEndListener extends AnimatorListenerAdapter {
    public final LineDownView.Line line;

    public LineEndListener(LineDownView.Line line) {
        this.line = line;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The platform also calls onAnimationEnd after a cancel, so a cancelled line is hidden
        // too.
        line.visible = false;
    }
}
