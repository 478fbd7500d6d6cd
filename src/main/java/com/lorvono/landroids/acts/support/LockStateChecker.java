/*
 * Reads the lock screen state from KeyguardManager, fetched from the app context on each call.
 */
package com.lorvono.landroids.acts.support;

import android.app.KeyguardManager;
import android.content.Context;

/** Lock screen state, read from KeyguardManager. */
public final class LockStateChecker {

    public static final LockStateChecker INSTANCE = new LockStateChecker();

    public final boolean isKeyguardShown() {
        KeyguardManager manager = (KeyguardManager) AppContextHolder2.context.getSystemService(Context.KEYGUARD_SERVICE);
        // Without a KeyguardManager the answer is false.
        return manager != null && manager.isKeyguardLocked();
    }

    public final boolean isSecureLock() {
        KeyguardManager manager = (KeyguardManager) AppContextHolder2.context.getSystemService(Context.KEYGUARD_SERVICE);
        // True when the keyguard needs a PIN, pattern or password, and false when there is no
        // manager.
        return manager != null && manager.isKeyguardSecure();
    }
}
