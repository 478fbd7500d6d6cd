package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.mmodxules.junkclean.view.FanScanView;

/** Puts the cover over the fan when the fan's finish starts (auto clean). */
public final class FanFadeOutListener extends AnimatorListenerAdapter {
    public final FanScanView view;

    public FanFadeOutListener(FanScanView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.coverVisible = true;
        view.postInvalidate();
    }
}
