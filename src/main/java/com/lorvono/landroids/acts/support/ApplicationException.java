/*
 * Unchecked exception that carries only a message, with no cause attached.
 */
package com.lorvono.landroids.acts.support;

public final class ApplicationException extends RuntimeException {

    public ApplicationException(String message) {
        super(message);
    }
}
