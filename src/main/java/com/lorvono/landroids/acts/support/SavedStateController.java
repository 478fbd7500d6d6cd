/*
 * Restores and saves a Bundle of per-component state for an owner with a lifecycle. performRestore
 * must run once, while the owner's lifecycle is still INITIALIZED, and before performSave. It
 * registers a Recreator and a SavingStateObserver and keeps the sub-bundle stored under
 * StateRegistry.STATE_KEY. performSave merges that bundle with fresh output from each registered
 * provider and writes the result back under the same key.
 */
package com.lorvono.landroids.acts.support;

import android.os.Bundle;

import java.util.Map;

public final class SavedStateController {
    public final StateRegistry registry;
    public final SavedStateOwner owner;


    public SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
        this.registry = new StateRegistry();
    }


    public void performRestore(Bundle savedState) {
        ActionEvents lifecycle = owner.getLifecycle();
        if (((LifecycleRegistry) lifecycle).currentState != ActionEvents.TransitionMode.INITIALIZED) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        lifecycle.addObserver(new Recreator(owner));
        StateRegistry stateRegistry = registry;
        // A second restore throws, because restored is set to true at the end of the first one.
        if (stateRegistry.restored) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        if (savedState != null) {
            // A null bundle leaves restoredState unset, so performSave then writes only the
            // providers' output.
            stateRegistry.restoredState = savedState.getBundle(StateRegistry.STATE_KEY);
        }
        lifecycle.addObserver(new SavingStateObserver(stateRegistry));
        stateRegistry.restored = true;
    }


    public void performSave(Bundle outBundle) {
        StateRegistry stateRegistry = registry;
        Bundle components = new Bundle();
        Bundle restoredState = stateRegistry.restoredState;
        if (restoredState != null) {
            // Restored entries are copied first, so a provider saving under the same key
            // overwrites them, while keys with no current provider keep their restored value.
            components.putAll(restoredState);
        }
        SafeIterableMap.MapIterator iterator = stateRegistry.providers.liveIterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(), ((StateRegistry.StateProvider) entry.getValue()).saveState());
        }
        outBundle.putBundle(StateRegistry.STATE_KEY, components);
    }


}
