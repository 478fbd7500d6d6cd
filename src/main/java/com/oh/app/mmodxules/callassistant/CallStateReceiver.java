/*
 * Turns a matching broadcast into a numeric call state and a phone number and hands both to
 * CallStateTracker. The state extra maps to 0 for idle, 1 for ringing and 2 for off-hook; any
 * other or missing value also becomes 0. A missing number becomes an empty string, so the tracker
 * never receives null. Broadcasts with a null intent or a different action are ignored.
 */
package com.oh.app.mmodxules.callassistant;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorvono.landroids.acts.support.CallStateTracker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class CallStateReceiver extends BroadcastReceiver {

    public static final String TEXT = StringDecryptor.decrypt("");

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(final Context context, final Intent intent) {
        Preconditions.stringPlus(StringDecryptor.decrypt(""), intent == null ? null : intent.getAction());
        if (intent == null) {
            return;
        }
        // Only one action is handled; any other action leaves the method without effect.
        if (TextUtils.equals(intent.getAction(), StringDecryptor.decrypt(""))) {
            String stateName = intent.getStringExtra(StringDecryptor.decrypt(""));
            int state;
            if (Preconditions.areEqual(stateName, TelephonyManager.EXTRA_STATE_IDLE)) {
                state = 0;
            } else if (Preconditions.areEqual(stateName, TelephonyManager.EXTRA_STATE_RINGING)) {
                state = 1;
            } else if (Preconditions.areEqual(stateName, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                state = 2;
            } else {
                state = 0;
            }
            String number = intent.getStringExtra(StringDecryptor.decrypt(""));
            // An absent number extra is passed on as an empty string rather than null.
            if (number == null) {
                number = "";
            }
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            CallStateTracker.INSTANCE.onStateChanged(state, number);
        }
    }

}
