/*
 * Handles a broadcast sent when a notification is tapped: it reads an action string from the
 * intent extras and, for each of nine recognised actions, logs an analytics event that includes
 * the device brand, bumps a per-action click counter in the shared preference store, calls cancel
 * with that action's numeric ID, and then opens MainActivity. The numeric ID does double duty as
 * the cancel argument and as the PendingIntent request code, so each action gets its own
 * PendingIntent slot. Unrecognised or missing actions are ignored, and the only state kept between
 * broadcasts is the counters in PrefKeys.prefsStore.
 */
package com.oh.app.recommendrule.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorvono.landroids.acts.support.ActionLogger;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.PrefKeys;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.hymain.MainActivity;

public final class NotificationClickReceiver extends BroadcastReceiver {
    /**
     * Set once in the constructor from StringDecryptor.decrypt; being final, it keeps that value
     * for the receiver's whole lifetime.
     */
    public final String stringKey;

    public NotificationClickReceiver() {
        this.stringKey = StringDecryptor.decrypt("");
    }

    /**
     * Runs on the main thread for each delivered broadcast, so the analytics call, the preference
     * write and the activity launch all finish before it returns; every branch ends in return, so
     * at most one action is handled per broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent cannot be handled, so the broadcast is dropped with no logging
        // and no counter change.
        if (context == null || intent == null) {
            return;
        }
        String extra = intent.getStringExtra(StringDecryptor.decrypt(""));
        Preconditions.checkValue(StringDecryptor.decrypt(""), extra);
        String action = intent.getStringExtra(StringDecryptor.decrypt(""));
        // With no action extra there is nothing to dispatch on; returning here also keeps
        // action.hashCode() below from throwing NullPointerException.
        if (action == null) {
            return;
        }
        // Java string switch: the hashCode picks a candidate branch cheaply and the equals check
        // inside each case confirms the exact string, so a different string that shares a hash
        // falls into that case's else branch and is ignored. If an action string is changed, its
        // case label must be changed to the new hashCode or the branch can no longer be reached.
        switch (action.hashCode()) {
            case -1822989053:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    // Build.BRAND is passed as one field of the event and PrefKeys.EVENT_CATEGORY
                    // as the last argument.
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.EVENT_CATEGORY);
                    // Read, add one, write back: a missing key reads as 0, so the first tap stores
                    // 1 and the fifth stores 5; int addition wraps once the count passes
                    // Integer.MAX_VALUE.
                    PrefKeys.prefsStore.putInt(PrefKeys.KEY_NOTIF_1, PrefKeys.prefsStore.getInt(PrefKeys.KEY_NOTIF_1, 0) + 1);
                    // 860504 ties this branch together: the same number is the cancel argument
                    // here and the PendingIntent request code below, and each of the nine branches
                    // uses a different number from 860501 to 860509.
                    new ActionLogger(context).cancel(860504);
                    // The intent targets MainActivity through the application context held in
                    // AppContextHolder2, carries a string extra and a boolean extra set to true,
                    // and adds a fixed flag set; every branch builds it with the same calls.
                    Intent mainIntent = new Intent(AppContextHolder2.appContext, MainActivity.class).putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).putExtra(StringDecryptor.decrypt(""), true).addFlags(872415232);
                    // FLAG_UPDATE_CURRENT makes a repeat tap reuse the PendingIntent for request
                    // code 860504 while replacing its extras with this intent's, instead of
                    // keeping the ones from an earlier tap.
                    PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder2.appContext, 860504, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Sending through the PendingIntent is tried first; if send throws any
                    // Exception, including PendingIntent.CanceledException, the same intent is
                    // started directly from the receiver's context, so the activity is still
                    // opened.
                    try {
                        pendingIntent.send();
                        return;
                    } catch (Exception e) {
                        context.startActivity(mainIntent);
                        return;
                    }
                } else {
                    // The hash matched but the string did not, so the broadcast is ignored without
                    // logging or counting.
                    return;
                }
            // Counter KEY_NOTIF_2 and ID 860507; otherwise the same steps as the first branch.
            case -1537940312:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.EVENT_CATEGORY);
                    PrefKeys.prefsStore.putInt(PrefKeys.KEY_NOTIF_2, PrefKeys.prefsStore.getInt(PrefKeys.KEY_NOTIF_2, 0) + 1);
                    new ActionLogger(context).cancel(860507);
                    Intent mainIntent = new Intent(AppContextHolder2.appContext, MainActivity.class).putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).putExtra(StringDecryptor.decrypt(""), true).addFlags(872415232);
                    PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder2.appContext, 860507, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                        return;
                    } catch (Exception e2) {
                        context.startActivity(mainIntent);
                        return;
                    }
                } else {
                    return;
                }
            // Counter KEY_NOTIF_3 and ID 860502; otherwise the same steps.
            case -890866744:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.EVENT_CATEGORY);
                    PrefKeys.prefsStore.putInt(PrefKeys.KEY_NOTIF_3, PrefKeys.prefsStore.getInt(PrefKeys.KEY_NOTIF_3, 0) + 1);
                    new ActionLogger(context).cancel(860502);
                    Intent mainIntent = new Intent(AppContextHolder2.appContext, MainActivity.class).putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).putExtra(StringDecryptor.decrypt(""), true).addFlags(872415232);
                    PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder2.appContext, 860502, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                        return;
                    } catch (Exception e3) {
                        context.startActivity(mainIntent);
                        return;
                    }
                } else {
                    return;
                }
            // Counter KEY_NOTIF_4 and ID 860501; otherwise the same steps.
            case -887595327:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.EVENT_CATEGORY);
                    PrefKeys.prefsStore.putInt(PrefKeys.KEY_NOTIF_4, PrefKeys.prefsStore.getInt(PrefKeys.KEY_NOTIF_4, 0) + 1);
                    new ActionLogger(context).cancel(860501);
                    Intent mainIntent = new Intent(AppContextHolder2.appContext, MainActivity.class).putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).putExtra(StringDecryptor.decrypt(""), true).addFlags(872415232);
                    PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder2.appContext, 860501, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                        return;
                    } catch (Exception e4) {
                        context.startActivity(mainIntent);
                        return;
                    }
                } else {
                    return;
                }
            // Counter KEY_NOTIF_5 and ID 860506; otherwise the same steps.
            case -431309474:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.EVENT_CATEGORY);
                    PrefKeys.prefsStore.putInt(PrefKeys.KEY_NOTIF_5, PrefKeys.prefsStore.getInt(PrefKeys.KEY_NOTIF_5, 0) + 1);
                    new ActionLogger(context).cancel(860506);
                    Intent mainIntent = new Intent(AppContextHolder2.appContext, MainActivity.class).putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).putExtra(StringDecryptor.decrypt(""), true).addFlags(872415232);
                    PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder2.appContext, 860506, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                        return;
                    } catch (Exception e5) {
                        context.startActivity(mainIntent);
                        return;
                    }
                } else {
                    return;
                }
            // Counter KEY_NOTIF_6 and ID 860505; otherwise the same steps.
            case -95324997:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.EVENT_CATEGORY);
                    PrefKeys.prefsStore.putInt(PrefKeys.KEY_NOTIF_6, PrefKeys.prefsStore.getInt(PrefKeys.KEY_NOTIF_6, 0) + 1);
                    new ActionLogger(context).cancel(860505);
                    Intent mainIntent = new Intent(AppContextHolder2.appContext, MainActivity.class).putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).putExtra(StringDecryptor.decrypt(""), true).addFlags(872415232);
                    PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder2.appContext, 860505, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                        return;
                    } catch (Exception e6) {
                        context.startActivity(mainIntent);
                        return;
                    }
                } else {
                    return;
                }
            // Counter KEY_NOTIF_7 and ID 860503; otherwise the same steps.
            case 142608117:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.EVENT_CATEGORY);
                    PrefKeys.prefsStore.putInt(PrefKeys.KEY_NOTIF_7, PrefKeys.prefsStore.getInt(PrefKeys.KEY_NOTIF_7, 0) + 1);
                    new ActionLogger(context).cancel(860503);
                    Intent mainIntent = new Intent(AppContextHolder2.appContext, MainActivity.class).putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).putExtra(StringDecryptor.decrypt(""), true).addFlags(872415232);
                    PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder2.appContext, 860503, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                        return;
                    } catch (Exception e7) {
                        context.startActivity(mainIntent);
                        return;
                    }
                } else {
                    return;
                }
            // Counter KEY_NOTIF_8 and ID 860509; otherwise the same steps.
            case 403570038:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.EVENT_CATEGORY);
                    PrefKeys.prefsStore.putInt(PrefKeys.KEY_NOTIF_8, PrefKeys.prefsStore.getInt(PrefKeys.KEY_NOTIF_8, 0) + 1);
                    new ActionLogger(context).cancel(860509);
                    Intent mainIntent = new Intent(AppContextHolder2.appContext, MainActivity.class).putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).putExtra(StringDecryptor.decrypt(""), true).addFlags(872415232);
                    PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder2.appContext, 860509, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                        return;
                    } catch (Exception e8) {
                        context.startActivity(mainIntent);
                        return;
                    }
                } else {
                    return;
                }
            // Counter KEY_NOTIF_9 and ID 860508; otherwise the same steps.
            case 870470348:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.EVENT_CATEGORY);
                    PrefKeys.prefsStore.putInt(PrefKeys.KEY_NOTIF_9, PrefKeys.prefsStore.getInt(PrefKeys.KEY_NOTIF_9, 0) + 1);
                    new ActionLogger(context).cancel(860508);
                    Intent mainIntent = new Intent(AppContextHolder2.appContext, MainActivity.class).putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).putExtra(StringDecryptor.decrypt(""), true).addFlags(872415232);
                    PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder2.appContext, 860508, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                        return;
                    } catch (Exception e9) {
                        context.startActivity(mainIntent);
                        return;
                    }
                } else {
                    return;
                }
            // An action whose hash matches none of the nine labels is ignored.
            default:
                return;
        }
    }
}
