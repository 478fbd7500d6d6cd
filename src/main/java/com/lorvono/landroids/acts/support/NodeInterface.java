package com.lorvono.landroids.acts.support;

/**
 * The app's copy of Kotlin's KFunction: a callable that is a function.
 */
public interface NodeInterface extends VarargsCallable {
}
