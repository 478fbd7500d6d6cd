/*
 * Sets the border view's clipToCircle flag when the animation starts and hides the view with
 * INVISIBLE when it ends. INVISIBLE keeps the view's layout space.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.app.mmodxules.junkclean.view.TwoHexagonBorderView;

/** The hexagon border shrinks inside a circle, then is hidden (auto clean). */
public final class HexBorderFadeOutListener extends AnimatorListenerAdapter {
    public final TwoHexagonBorderView view;

    public HexBorderFadeOutListener(TwoHexagonBorderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Set at the start, so the clipping applies for the whole animation.
        view.clipToCircle = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
