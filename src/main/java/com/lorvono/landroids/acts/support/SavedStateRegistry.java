/*
 * Stores named providers of saved state and hands restored bundles back to callers once each. The
 * restored flag must be set before consumeRestoredState is called. addAutoRecreated records class
 * names on a Recreator.ClassesProvider, which is created on first use, and only while the registry
 * is still mutable.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.os.Bundle;

@SuppressLint({"RestrictedApi"})
public final class SavedStateRegistry {
    public static final String TAG = Strings.decrypt("");

    public interface Recreatable {
        void onRecreated(SavedStateOwner owner);
    }

    public interface SavedStateProvider {
        Bundle saveState();
    }

    public Bundle savedState;
    public SafeIterableMap<String, SavedStateProvider> providers = new SafeIterableMap<>();
    public boolean mutable = true;
    public Recreator.ClassesProvider recreator;

    public boolean restored;

    public void registerSavedStateProvider(String key, SavedStateProvider provider) {
        // putIfAbsent returns the existing provider for a taken key, so registering the same key
        // twice throws and keeps the first provider.
        if (providers.putIfAbsent(key, provider) != null) {
            throw new IllegalArgumentException(Strings.decrypt(""));
        }
    }

    public Bundle consumeRestoredState(String key) {
        // Calling this before restored is set throws instead of returning null.
        if (!restored) {
            throw new IllegalStateException(Strings.decrypt(""));
        }
        Bundle bundle = savedState;
        if (bundle != null) {
            Bundle bundle1 = bundle.getBundle(key);
            // Each key's bundle can be taken only once, and a second call for the same key returns
            // null.
            savedState.remove(key);
            if (savedState.isEmpty()) {
                // Once the last key is taken, the whole bundle is dropped, so later calls return
                // null quickly.
                savedState = null;
            }
            return bundle1;
        }
        return null;
    }

    public void addAutoRecreated(Class<? extends Recreatable> klass) {
        // Classes can be added only while mutable is true.
        if (!mutable) {
            throw new IllegalStateException(Strings.decrypt(""));
        }
        if (recreator == null) {
            recreator = new Recreator.ClassesProvider(this);
        }
        try {
            // Checks only that a constructor with no arguments exists. A class without one is
            // rejected here with IllegalArgumentException.
            klass.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(Strings.decrypt("") + klass.getSimpleName() + Strings.decrypt(""), e);
        }
        Recreator.ClassesProvider provider = recreator;
        String name = klass.getName();
        // Only the class name is stored, not the class object.
        provider.classes.add(name);
    }
}
