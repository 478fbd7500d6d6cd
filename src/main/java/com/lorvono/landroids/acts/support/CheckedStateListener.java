/*
 * Keeps the host's selected flag in step with its progress animation, and redraws the host's
 * drawable only when the flag flips.
 */
package com.lorvono.landroids.acts.support;

public class CheckedStateListener implements BaseKeyframeAnimation.AnimationListener {
    public final AnimationHost host;

    public CheckedStateListener(AnimationHost host) {
        this.host = host;
    }

    @Override
    public void onValueChanged() {
        AnimationHost host = this.host;
        // Only a progress of exactly 1.0 counts as selected, so 0.99 gives false.
        boolean state = host.progressAnimation.getProgress() == 1.0F;
        if (state != host.selectedState) {
            host.selectedState = state;
            host.drawable.invalidateSelf();
        }
    }
}
