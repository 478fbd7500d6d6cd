package com.lorvono.landroids.acts.support;

/**
 * The start and end values of a keyframe interval, handed to a value callback.
 */
public final class ValuePair<T> {
    public T first;
    public T second;
}
