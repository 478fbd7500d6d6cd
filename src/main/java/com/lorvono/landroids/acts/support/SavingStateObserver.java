package com.lorvono.landroids.acts.support;

/** Lets the registry save state only between the owner's start and stop (SavedStateRegistry's observer). */
public class SavingStateObserver implements ActionListener {
    public final StateRegistry registry;

    public SavingStateObserver(StateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onAction(StateProvider source, ActionEvents.Callback event) {
        if (event == ActionEvents.Callback.ON_START) {
            registry.allowingSavingState = true;
        } else if (event == ActionEvents.Callback.ON_STOP) {
            registry.allowingSavingState = false;
        }
    }
}
