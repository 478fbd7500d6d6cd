/*
 * Passes each lifecycle event to the wrapped object's handler methods, which SubscriberRegistry
 * finds once for its class.
 */
package com.lorvono.landroids.acts.support;

/** androidx's ReflectiveGenericLifecycleObserver: calls the observer's methods marked with OnLifecycleEvent. */
public class ReflectiveGenericLifecycleObserver implements ActionListener {
    public final Object wrapped;
    public final SubscriberRegistry.SubscriberMap info;

    public ReflectiveGenericLifecycleObserver(Object wrapped) {
        this.wrapped = wrapped;
        this.info = SubscriberRegistry.instance.getSubscriberMap(wrapped.getClass());
    }

    @Override
    public void onAction(StateProvider source, ActionEvents.Callback event) {
        // Handlers for the exact event run first, then those registered for ON_ANY, each getting
        // source, event and the wrapped object.
        SubscriberRegistry.SubscriberMap.invokeMethods(info.eventToMethods.get(event), source, event, wrapped);
        SubscriberRegistry.SubscriberMap.invokeMethods(info.eventToMethods.get(ActionEvents.Callback.ON_ANY), source, event, wrapped);
    }
}
