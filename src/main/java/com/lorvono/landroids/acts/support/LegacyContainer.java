/*
 * Deprecated StateProvider that exposes its state as a LifecycleRegistry.
 */
package com.lorvono.landroids.acts.support;

@Deprecated
public interface LegacyContainer extends StateProvider {
    LifecycleRegistry getState();
}
