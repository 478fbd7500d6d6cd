/*
 * Unchecked exception that only passes a detail message to RuntimeException.
 */
package com.lorvono.landroids.acts.support;

public final class InternalStateException extends RuntimeException {

    public InternalStateException(String detailMessage) {
        super(detailMessage);
    }
}
