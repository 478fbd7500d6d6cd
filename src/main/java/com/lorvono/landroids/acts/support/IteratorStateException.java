package com.lorvono.landroids.acts.support;

/** libGDX's GdxRuntimeException: an object used in a state it does not allow. */
public class IteratorStateException extends RuntimeException {
    public IteratorStateException(String message) {
        super(message);
    }
}
