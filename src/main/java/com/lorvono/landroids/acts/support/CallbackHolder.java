/*
 * Wraps one Callback, an empty interface, in a final field set at construction.
 */
package com.lorvono.landroids.acts.support;

public class CallbackHolder {
    public final Callback listener;

    public interface Callback {

    }

    public CallbackHolder(Callback listener) {
        this.listener = listener;
    }
}
