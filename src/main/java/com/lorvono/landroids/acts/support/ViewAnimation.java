/*
 * A ViewAnimator subclass with no members of its own; animateView returns this type.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

/** ViewAnimator under another name. */
public class ViewAnimation extends ViewAnimator {
    public ViewAnimation(View view) {
        super(view);
    }
}
