package com.lorvono.landroids.acts.support;

import android.os.Bundle;

/** androidx's SavedStateRegistry: the saved state of an owner's components, by key. */
public class StateRegistry {
    public static final String STATE_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    public final SafeIterableMap<String, StateProvider> providers = new SafeIterableMap<>();
    public Bundle restoredState;
    public boolean restored;
    public boolean allowingSavingState = true;

    /** SavedStateRegistry.SavedStateProvider: gives the state of one component. */
    public interface StateProvider {
        Bundle saveState();
    }
}
