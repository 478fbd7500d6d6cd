package com.lorvono.landroids.acts.support;

/** androidx's Recreator: once the owner is created it has nothing more to follow and stops observing. */
public class Recreator implements ActionListener {
    public final SavedStateOwner owner;

    public Recreator(SavedStateOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(StateProvider source, ActionEvents.Callback event) {
        if (event != ActionEvents.Callback.ON_CREATE) {
            throw new AssertionError("Next event must be ON_CREATE");
        }
        owner.getLifecycle().removeObserver(this);
    }
}
