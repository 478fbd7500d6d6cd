/*
 * Feeds the scan pole's particle pool. On each repeat of the pole's animator it wakes the first
 * inactive particle in view.particles with random values, so at most one particle starts per
 * repeat, and none while the view is stopped or every particle is active.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.mmodxules.junkclean.view.ScanPoleView;

import java.util.Random;

/** Sends out one more particle each time the scan pole's animator repeats, while the scan goes on. */
public final class ScanPoleAnimatorListener extends AnimatorListenerAdapter {
    public final ScanPoleView view;
    public final Random random = new Random();

    public ScanPoleAnimatorListener(ScanPoleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (view.stopped) {
            return;
        }
        for (ScanPoleView.Particle particle : view.particles) {
            if (!particle.active) {
                particle.active = true;
                particle.life = 1.0f;
                // The angle is in radians in [0, 2π), alpha is in [128, 255] and scale is in [0.5,
                // 1.0).
                particle.angle = (float) (random.nextFloat() * 2 * Math.PI);
                particle.alpha = 128 + random.nextInt(128);
                particle.scale = 0.5f + random.nextFloat() * 0.5f;
                return;
            }
        }
    }
}
