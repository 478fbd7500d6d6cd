package com.lorvono.landroids.acts.support;

import android.os.Bundle;

/**
 * Provides a saved state bundle on behalf of the given host.
 */
public class StateSaver implements SavedStateRegistry.SavedStateProvider {
    public final StateHost host;

    public StateSaver(StateHost host) {
        this.host = host;
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        if ((Base64Codec) host.getState() == null) {
            throw null;
        }
        return bundle;
    }
}
