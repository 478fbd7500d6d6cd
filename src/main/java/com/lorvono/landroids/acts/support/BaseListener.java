package com.lorvono.landroids.acts.support;

/** androidx's LifecycleObserver: marks a class that follows a lifecycle. */
public interface BaseListener {
}
