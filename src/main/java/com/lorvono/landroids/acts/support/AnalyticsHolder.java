package com.lorvono.landroids.acts.support;

/** Holds a value that a listener reads later (the analytics of the placement an ad came from). */
public final class AnalyticsHolder<T> {
    public T value;
}
