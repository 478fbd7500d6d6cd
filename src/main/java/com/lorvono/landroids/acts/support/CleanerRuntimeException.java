/*
 * An unchecked Android exception that carries only a message.
 */
package com.lorvono.landroids.acts.support;

import android.util.AndroidRuntimeException;

public final class CleanerRuntimeException extends AndroidRuntimeException {
    public CleanerRuntimeException(String message) {
        super(message);
    }
}
