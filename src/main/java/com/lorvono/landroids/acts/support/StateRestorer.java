/*
 * Restores fragment state when the host's restore callback fires. It first dispatches create to
 * the host's fragment manager. Then, if the saved-state registry holds a bundle under the key, it
 * passes the bundle's parcelable to fragmentManager.restoreState.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

public class StateRestorer implements RestoreCallback {
    public final HostActivity host;

    public StateRestorer(HostActivity hostActivity) {
        this.host = hostActivity;
    }

    @Override
    public void restoreState(Context context) {
        HostDelegate hostDelegate = this.host.hostDelegate;
        HostBase hostBase = hostDelegate.hostBase;
        hostBase.fragmentManager.dispatchCreate(hostBase, hostBase, null);
        // A null bundle means nothing was saved, and restoration is skipped.
        Bundle consumeBundle = this.host.savedState.registry.consumeBundle(StringDecryptor.decrypt(""));
        if (consumeBundle != null) {
            Parcelable parcelable = consumeBundle.getParcelable(StringDecryptor.decrypt(""));
            HostBase hostBase2 = this.host.hostDelegate.hostBase;
            if (hostBase2 instanceof DelegateProvider) {
                hostBase2.fragmentManager.restoreState(parcelable);
                return;
            }
            // Reached only when a bundle exists but the host base is not a DelegateProvider, so
            // saved state is never dropped without an error.
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }
}
