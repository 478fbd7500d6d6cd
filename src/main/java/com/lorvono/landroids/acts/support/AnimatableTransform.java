/*
 * Holds a group's transform matrix and an optional opacity animation, which is created only when
 * the offset has an opacity.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Matrix;

import com.airbnb.lottie.LottieProperty;

/** Lottie's TransformKeyframeAnimation: the matrix and opacity of a group. */
public class AnimatableTransform {
    public final Matrix matrix = new Matrix();
    public final BaseKeyframeAnimation<Integer, Integer> opacity;

    public AnimatableTransform(Offset offset) {
        this.opacity = offset.opacity == null ? null : offset.opacity.createAnimation();
    }

    public void setHost(AnimationHost host) {
        // Hands the opacity animation to the host, which skips it when it is null.
        host.addAnimation(opacity);
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacity != null) {
            opacity.listeners.add(listener);
        }
    }

    public Matrix getMatrix() {
        return matrix;
    }

    @SuppressWarnings("unchecked")
    public <T> boolean addValueCallback(T property, ValueHolder<T> callback) {
        // Only the opacity property is handled. Any other property, or a missing opacity
        // animation, returns false, so the caller knows the callback was not taken.
        if (property == LottieProperty.TRANSFORM_OPACITY && opacity != null) {
            opacity.setValueCallback((ValueHolder<Integer>) callback);
            return true;
        }
        return false;
    }
}
