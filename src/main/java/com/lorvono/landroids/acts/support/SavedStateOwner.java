package com.lorvono.landroids.acts.support;

/** androidx's SavedStateRegistryOwner: has a lifecycle and saved state. */
public interface SavedStateOwner {
    ActionEvents getLifecycle();
}
