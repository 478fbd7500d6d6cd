package com.lorvono.landroids.acts.support;

/** Base of the shared state of a drawable (its values copied between drawables of one kind). */
public abstract class ConstantStateBase {
}
