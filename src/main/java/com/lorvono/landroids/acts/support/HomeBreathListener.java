package com.lorvono.landroids.acts.support;

import com.oh.app.hymain.home.center.clean.CenterView;
import com.oh.app.hymain.home.center.clean.RippleView;

/** Each breath of the centre button sends out the three ripples, unless the last ones still run. */
public final class HomeBreathListener implements CenterView.BreathListener {
    public final HomeCleanView owner;

    public HomeBreathListener(HomeCleanView owner) {
        this.owner = owner;
    }

    @Override
    public void onBreath() {
        RippleView ripple = owner.rippleView;
        if (ripple == null || ripple.spareValue > 0) {
            return;
        }
        // spareValue counts the ripples still running; each end listener takes one off
        ripple.spareValue = 3;
        ripple.firstAnimator.start();
        ripple.secondAnimator.start();
        ripple.thirdAnimator.start();
    }
}
