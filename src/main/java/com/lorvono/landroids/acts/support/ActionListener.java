package com.lorvono.landroids.acts.support;

/** androidx's LifecycleEventObserver: told of every lifecycle event. */
public interface ActionListener extends BaseListener {
    void onAction(StateProvider source, ActionEvents.Callback event);
}
