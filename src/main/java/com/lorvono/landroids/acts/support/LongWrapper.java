/*
 * Mutable serializable holder for one long, whose toString prints just the number.
 */
package com.lorvono.landroids.acts.support;

import java.io.Serializable;

public final class LongWrapper implements Serializable {
    public long element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
