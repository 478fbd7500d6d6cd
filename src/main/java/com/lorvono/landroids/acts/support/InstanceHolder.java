/*
 * Holds a single shared InstanceHolder created when the class is initialized.
 */
package com.lorvono.landroids.acts.support;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
