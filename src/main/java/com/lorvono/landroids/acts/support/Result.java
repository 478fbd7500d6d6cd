/*
 * Holds either a success value or a failure Throwable; each constructor sets one and leaves the
 * other null.
 */
package com.lorvono.landroids.acts.support;

import java.util.Arrays;

public final class Result<V> {
    public final V value;
    public final Throwable error;

    public Result(V value) {
        super();
        this.value = value;
        this.error = null;
    }

    public Result(Throwable error) {
        super();
        this.error = error;
        this.value = null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Result)) return false;

        Result<?> otherResult = (Result<?>) other;
        // Equal when this value is non-null and equals the other's value, or when both carry
        // errors with the same toString text, e.g. two IOExceptions with the same message.
        if (this.value != null && this.value.equals(otherResult.value)) {
            return true;
        }
        if (this.error != null && otherResult.error != null) {
            return (this.error.toString()).equals(otherResult.error.toString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.value, this.error});
    }
}
