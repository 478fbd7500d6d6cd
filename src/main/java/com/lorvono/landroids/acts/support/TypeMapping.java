/*
 * Declares a marker interface with two type parameters and no methods.
 */
package com.lorvono.landroids.acts.support;

public interface TypeMapping<T, V> {
}
