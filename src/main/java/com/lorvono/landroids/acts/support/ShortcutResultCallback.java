package com.lorvono.landroids.acts.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

/** When the launcher has handled the INSTALL_SHORTCUT broadcast, sends the result to the caller's IntentSender. */
public final class ShortcutResultCallback extends BroadcastReceiver {
    public final IntentSender intentSender;

    public ShortcutResultCallback(IntentSender intentSender) {
        this.intentSender = intentSender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            intentSender.sendIntent(context, 0, null, null, null);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
}
