/*
 * Fixes VarargsCallable to the result type V without adding any members.
 */
package com.lorvono.landroids.acts.support;

public interface ValueSource<V> extends VarargsCallable<V> {
}
