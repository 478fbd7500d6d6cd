/*
 * Animator listener that sets the visible flag of a LineDownView line when its animation starts,
 * the opposite of LineEndListener.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.mmodxules.phoneboost.view.LineDownView;

/** Shows a falling line of LineDownView when its animator starts. */
public final class LineStartListener extends AnimatorListenerAdapter {
    public final LineDownView.Line line;

    public LineStartListener(LineDownView.Line line) {
        this.line = line;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // This runs on each start, so a restarted line shows again after LineEndListener has
        // hidden it.
        line.visible = true;
    }
}
