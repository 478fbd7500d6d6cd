package com.lorvono.landroids.acts.support;

import android.app.KeyguardManager;

/** Callback of KeyguardManager.requestDismissKeyguard; the report needs nothing from it. */
public final class KeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
}
