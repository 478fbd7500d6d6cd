/*
 * Wraps either a view Animation or an Animator; each constructor sets one field and leaves the
 * other null, so callers must check which one is present.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.view.animation.Animation;

public class AnimationHolder {
    public final Animation animation;
    public final Animator animator;

    public AnimationHolder(Animation animation) {
        this.animation = animation;
        this.animator = null;
    }

    public AnimationHolder(Animator animator) {
        this.animation = null;
        this.animator = animator;
    }
}
