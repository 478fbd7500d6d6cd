package com.lorvono.landroids.acts.support;

/** Base of the helpers that keep a view's state. */
public abstract class BaseStateHelper {
}
