package com.lorvono.landroids.acts.support;

/** A mutable int shared with lambdas (Kotlin's Ref.IntRef): a count of steps or of milliseconds waited. */
public final class RetryCounter {
    public int count;
}
