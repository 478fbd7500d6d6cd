/*
 * Static pass-throughs to androidx ViewCompat gathered in one place. animate is the exception: it
 * returns a new ViewAnimator instead of the platform animator.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.core.view.ViewCompat;

/** androidx ViewCompat under a renamed name; animate() hands back the ViewAnimator its callers use. */
public final class ViewCompatHelper {
    private ViewCompatHelper() {}

    public static ViewAnimator animate(View view) {
        // Each call makes a new wrapper, but all wrappers for one view drive that view's single
        // View.animate() animator.
        return new ViewAnimator(view);
    }

    public static String getTransitionName(View view) {
        return ViewCompat.getTransitionName(view);
    }

    public static void setTransitionName(View view, String name) {
        ViewCompat.setTransitionName(view, name);
    }

    public static boolean isAttachedToWindow(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }

    public static float getZ(View view) {
        return ViewCompat.getZ(view);
    }

    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    public static void postOnAnimation(View view, Runnable action) {
        ViewCompat.postOnAnimation(view, action);
    }

    public static void postDelayed(View view, Runnable action, long delayMillis) {
        // The action is posted for the first animation frame after the delay through
        // ViewCompat.postOnAnimationDelayed, not through View.postDelayed.
        ViewCompat.postOnAnimationDelayed(view, action, delayMillis);
    }
}
