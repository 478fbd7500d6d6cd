/*
 * Makes the fan view visible as its fade-in animation starts; if it stayed hidden, the fade would
 * not be seen.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.app.mmodxules.junkclean.view.FanScanView;

/** Shows the fan when its fade-in starts (auto clean). */
public final class FanFadeInListener extends AnimatorListenerAdapter {
    public final FanScanView view;

    public FanFadeInListener(FanScanView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
