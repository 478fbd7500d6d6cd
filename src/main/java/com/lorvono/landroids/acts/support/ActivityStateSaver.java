/*
 * Builds the saved-state Bundle for a host activity when the state registry asks for it. It drives
 * the owner's lifecycle with the stop event, then stores the fragment manager's saved fragment
 * state in the bundle.
 */
package com.lorvono.landroids.acts.support;

import android.os.Bundle;
import android.os.Parcelable;

public class ActivityStateSaver implements StateRegistry.StateProvider {

    public final HostActivity owner;

    public ActivityStateSaver(HostActivity owner) {
        this.owner = owner;
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // Repeats until no further change is reported.
        while (HostActivity.isInMode(this.owner.currentState(), HostLifecycle.State.CREATED)) {
        }
        this.owner.lifecycle.toState(HostLifecycle.Event.ON_STOP);
        // saveAllState may return null; the bundle then stays empty but is still returned, never
        // null.
        Parcelable fragmentParcelable = this.owner.fragmentHost.fragmentManager.fragmentState.saveAllState();
        if (fragmentParcelable != null) {
            bundle.putParcelable(StringCipher.decrypt(""), fragmentParcelable);
        }
        return bundle;
    }
}
