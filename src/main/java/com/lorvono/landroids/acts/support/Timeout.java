package com.lorvono.landroids.acts.support;

/**
 * Okio's Timeout: how long a source or sink may block. {@link #NONE} never times out.
 */
public class Timeout {
    public static final Timeout NONE = new Timeout();

    public long timeoutNanos;

    public Timeout timeout(long timeoutNanos) {
        this.timeoutNanos = timeoutNanos;
        return this;
    }
}
