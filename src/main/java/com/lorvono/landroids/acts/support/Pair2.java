package com.lorvono.landroids.acts.support;

/**
 * A mutable holder for two values of the same type.
 *
 * @param <T> the type of the two elements
 */
public class Pair2<T> {

    public T first;
    public T second;

}
