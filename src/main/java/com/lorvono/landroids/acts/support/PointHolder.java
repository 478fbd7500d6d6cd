package com.lorvono.landroids.acts.support;

/** Holds the last value of an animation (Kotlin's Ref.ObjectRef). */
public final class PointHolder<T> {
    public T value;
}
