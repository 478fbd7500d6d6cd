package com.lorvono.landroids.acts.support;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** androidx's Recreator: once the owner is created it has nothing more to follow and stops observing. */
public class Recreator implements ActionListener {
    public final SavedStateOwner owner;

    /** Recreator.SavedStateProvider: saves the names of the classes to make again after recreation. */
    public static final class ClassesProvider implements SavedStateRegistry.SavedStateProvider {
        public static final String COMPONENT_KEY = "androidx.savedstate.Restarter";
        public static final String CLASSES_KEY = "classes_to_restore";

        public final Set<String> classes = new HashSet<>();

        public ClassesProvider(SavedStateRegistry registry) {
            registry.registerSavedStateProvider(COMPONENT_KEY, this);
        }

        @Override
        public Bundle saveState() {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(CLASSES_KEY, new ArrayList<>(classes));
            return bundle;
        }
    }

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
