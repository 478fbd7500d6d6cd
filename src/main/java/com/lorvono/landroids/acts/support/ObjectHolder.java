/*
 * Mutable one-slot box whose value, null included, can be read and replaced.
 */
package com.lorvono.landroids.acts.support;

public final class ObjectHolder {
    public Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
