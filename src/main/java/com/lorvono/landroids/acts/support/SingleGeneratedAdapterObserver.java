/*
 * Forwards each action to a single adapter by calling deliver twice per event.
 */
package com.lorvono.landroids.acts.support;

/** androidx's SingleGeneratedAdapterObserver: passes events to one generated adapter. */
public class SingleGeneratedAdapterObserver implements ActionListener {
    public final ResultDelivery generatedAdapter;

    public SingleGeneratedAdapterObserver(ResultDelivery generatedAdapter) {
        this.generatedAdapter = generatedAdapter;
    }

    @Override
    public void onAction(StateProvider source, ActionEvents.Callback event) {
        // The call with false always runs before the call with true, and both pass null as the
        // last argument.
        generatedAdapter.deliver(source, event, false, null);
        generatedAdapter.deliver(source, event, true, null);
    }
}
