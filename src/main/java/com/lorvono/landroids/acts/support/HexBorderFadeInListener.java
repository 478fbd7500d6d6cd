/*
 * Makes the hexagon border view visible as soon as its animation starts, so the fade-in plays on a
 * shown view from its first frame.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.app.mmodxules.junkclean.view.TwoHexagonBorderView;

/** Shows the hexagon border when its fade-in starts (auto clean). */
public final class HexBorderFadeInListener extends AnimatorListenerAdapter {
    public final TwoHexagonBorderView view;

    public HexBorderFadeInListener(TwoHexagonBorderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
