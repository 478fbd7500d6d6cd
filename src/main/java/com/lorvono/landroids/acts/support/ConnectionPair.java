package com.lorvono.landroids.acts.support;

/**
 * A pair of a request and a response.
 */
public final class ConnectionPair {
    public final Request primary;
    public final Response secondary;

    public ConnectionPair(Request primary, Response secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
