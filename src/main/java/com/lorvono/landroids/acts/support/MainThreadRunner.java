/*
 * Runs a callback on the Android main thread: directly when the caller is already on it, otherwise
 * by posting the callback to a Handler bound to the main Looper.
 */
package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadRunner {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final void runOnMainThread(Function0<?> action) {
        Preconditions.checkNotNull(action, StringDecryptor.decrypt(""));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke();
        } else {
            // A posted action runs later, after this method returns, in main-queue order.
            mainHandler.post(() -> runNow(action));
        }

    }

    public static final void runNow(Function0 action) {
        Preconditions.checkNotNull(action, StringDecryptor.decrypt(""));
        action.invoke();
    }
}
