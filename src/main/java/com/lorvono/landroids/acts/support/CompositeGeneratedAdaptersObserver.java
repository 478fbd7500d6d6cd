/*
 * Forwards each event to all generated adapters in two passes: first with the flag false, then
 * with it true. One ResponseData is shared by every call in both passes, and adapters are called
 * in array order within each pass.
 */
package com.lorvono.landroids.acts.support;

/** androidx's CompositeGeneratedAdaptersObserver: passes events to several generated adapters. */
public class CompositeGeneratedAdaptersObserver implements ActionListener {
    public final ResultDelivery[] generatedAdapters;

    public CompositeGeneratedAdaptersObserver(ResultDelivery[] generatedAdapters) {
        this.generatedAdapters = generatedAdapters;
    }

    @Override
    public void onAction(StateProvider source, ActionEvents.Callback event) {
        ResponseData logger = new ResponseData();
        for (ResultDelivery adapter : generatedAdapters) {
            adapter.deliver(source, event, false, logger);
        }
        for (ResultDelivery adapter : generatedAdapters) {
            adapter.deliver(source, event, true, logger);
        }
    }
}
