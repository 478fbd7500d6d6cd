/*
 * Single-method source of the current ActionEvents state.
 */
package com.lorvono.landroids.acts.support;

public interface StateProvider {
    ActionEvents getState();
}
