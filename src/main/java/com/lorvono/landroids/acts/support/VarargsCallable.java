/*
 * Generic callback taking any number of untyped arguments and returning R.
 */
package com.lorvono.landroids.acts.support;

public interface VarargsCallable<R> {
   R call(Object... parameters);
}
