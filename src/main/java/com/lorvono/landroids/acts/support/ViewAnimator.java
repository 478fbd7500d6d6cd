/*
 * Holds a view weakly and forwards each builder call to the ViewPropertyAnimator from that view's
 * View.animate(), returning itself so calls chain. View.animate() gives back the same animator
 * object for a view, so settings from separate calls or separate wrappers build up on it. That
 * animator starts the queued changes at the next frame unless start runs them sooner. Once the
 * view is collected, the chained calls do nothing.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

/**
 * androidx ViewPropertyAnimatorCompat under a renamed name (the "2" names are its renamed methods):
 * a fluent animator of one view over View.animate().
 */
public class ViewAnimator {
    /**
     * The weak reference does not keep the view reachable; each call rereads it and skips work
     * when it is gone.
     */
    public final WeakReference<View> viewRef;

    public ViewAnimator(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public static ViewAnimation animateView(View view) {
        return new ViewAnimation(view);
    }

    public ViewAnimator alpha(float value) {
        View view = viewRef.get();
        if (view != null) {
            // The animator begins this change on its own at the next frame, so a later start()
            // call is optional.
            view.animate().alpha(value);
        }
        return this;
    }

    public ViewAnimator scaleX(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().scaleX(value);
        }
        return this;
    }

    public ViewAnimator scaleY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().scaleY(value);
        }
        return this;
    }

    public ViewAnimator translationX(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationX(value);
        }
        return this;
    }

    public ViewAnimator translationY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }

    public ViewAnimator setDuration(long duration) {
        View view = viewRef.get();
        if (view != null) {
            // Duration and start delay stay on the view's shared animator, so later animations of
            // the same view inherit them too.
            view.animate().setDuration(duration);
        }
        return this;
    }

    public ViewAnimator setStartDelay(long delay) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(delay);
        }
        return this;
    }

    public ViewAnimator setInterpolator(Interpolator interpolator) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setInterpolator(interpolator);
        }
        return this;
    }

    public ViewAnimator withEndAction(Runnable action) {
        View view = viewRef.get();
        if (view != null) {
            // The action runs only when the animation ends normally, not when it is cancelled.
            view.animate().withEndAction(action);
        }
        return this;
    }

    public ViewAnimator setListener2(ViewPropertyAnimatorListener listener) {
        View view = viewRef.get();
        if (view != null) {
            // Routed through setListener so the listener callbacks receive this same view.
            setListener(view, listener);
        }
        return this;
    }

    public void setListener(final View view, final ViewPropertyAnimatorListener listener) {
        if (listener == null) {
            // Passing null clears any listener set before, since the view's animator keeps a
            // single listener.
            view.animate().setListener(null);
            return;
        }
        // Adapts framework Animator callbacks to the androidx listener, handing over the view
        // instead of the Animator; repeat events are not forwarded.
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }
        });
    }

    public void setAnimationListener(View view, ViewPropertyAnimatorListener listener) {
        setListener(view, listener);
    }

    public void start() {
        View view = viewRef.get();
        if (view != null) {
            // Starts the queued changes now instead of waiting for the next frame.
            view.animate().start();
        }
    }

    /**
     * The numbered methods are plain aliases returning the same object, so chains mixing both
     * spellings behave alike.
     */
    public ViewAnimator alpha2(float value) {
        return alpha(value);
    }

    public ViewAnimator translationX2(float value) {
        return translationX(value);
    }

    public ViewAnimator translationY2(float value) {
        return translationY(value);
    }

    public ViewAnimator setDuration2(long duration) {
        return setDuration(duration);
    }

    public ViewAnimator setStartDelay2(long delay) {
        return setStartDelay(delay);
    }

    public ViewAnimator setInterpolator2(Interpolator interpolator) {
        return setInterpolator(interpolator);
    }

    public ViewAnimator withEndAction2(Runnable action) {
        return withEndAction(action);
    }

    public void start2() {
        start();
    }
}
