/*
 * Keeps one process-wide battery state in static fields and reports its changes to remote
 * BatteryListener objects registered by IBinder. acquire and release count users: the first
 * acquire restores saved progress, reads the charging flag and registers BatteryReceiver to run on
 * workHandler's thread, and the release that brings the count to 0 unregisters it and clears
 * progress. Notices go out on the main looper from a snapshot of the listeners; plug and power
 * notices wait 500 ms and are dropped if the state has moved on. timerHandler adds one second of
 * full-charge time per tick until 600000 ms, which moves getState from 4 to 5.
 */
package com.lorvono.landroids.acts.support;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class ConfigBinder extends BatteryBase {
    public static final String TAG = StringDecryptor.decrypt("");
    public static final ConfigBinder INSTANCE = new ConfigBinder();
    public static BroadcastReceiver receiver;
    /**
     * Wall-clock time of the last timer tick, or 0 when the timer is not running; persisted
     * through saveChargeStart.
     */
    public static long chargeStart;
    public static boolean resetPending;
    /**
     * Milliseconds spent full and charging, grown by the timer and set to exactly 600000 once it
     * gets there.
     */
    public static long chargeMillis;
    public static boolean charging;
    public static int level;
    public static int plugType;
    /**
     * Plug code 0, 1 or 2 from the last status; dispatchPlug compares against it to drop stale
     * notices.
     */
    public static int lastPlug;
    public static int temperature;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final HashMap<IBinder, BatteryListener> callbacks = new HashMap<>();
    public static int fullLevel = 100;
    public static final Handler workHandler;
    public static final Handler timerHandler;
    /**
     * Number of acquire calls not yet matched by release, kept at 0 or above; the delayed
     * dispatches, dispatchState, onPlugged and onUnplugged do nothing while it is 0.
     */
    public static int refCount;

    static {
        HandlerThread thread = new HandlerThread(StringDecryptor.decrypt(""));
        thread.start();
        workHandler = new Handler(thread.getLooper());
        Looper looper = thread.getLooper();
        // Ticks once a second while the battery is full and still charging.
        timerHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                Preconditions.checkNotNull(message, StringDecryptor.decrypt(""));
                if (message.what == 102) {
                    // Removing queued copies first keeps a single pending tick, even when
                    // BatteryReceiver has also sent one.
                    this.removeMessages(102);
                    // Ticks stop rescheduling once the state leaves 4, whether by reaching 600000
                    // ms, the level dropping or charging ending.
                    if (ConfigBinder.INSTANCE.getState() == 4) {
                        ConfigBinder instance = ConfigBinder.INSTANCE;
                        if (instance == null) {
                            throw null;
                        }

                        if (level == fullLevel) {
                            long previousStart = chargeStart;
                            chargeStart = System.currentTimeMillis();
                            // The first tick after a reset only records its start; later ticks add
                            // a fixed 1000 ms rather than measured time. Example: chargeMillis
                            // 599000 becomes 600000, the state goes from 4 to 5, and the value,
                            // the start and a state of 0 are saved and sent; otherwise a change in
                            // whole minutes triggers a save and a notice.
                            if (previousStart != 0L) {
                                int stateBefore = instance.getState();
                                int minutesBefore = instance.estimateMinutes();
                                chargeMillis += (long) 1000;
                                int stateAfter = instance.getState();
                                int minutesAfter = instance.estimateMinutes();
                                if (stateBefore == 4 && stateAfter == 5) {
                                    chargeMillis = 600000L;
                                    AppContextHolder.store.saveChargeMillis(600000L);
                                    AppContextHolder.store.saveChargeStart(chargeStart);
                                    instance.dispatchState(0);
                                } else if (minutesBefore != minutesAfter) {
                                    AppContextHolder.store.saveChargeMillis(chargeMillis);
                                    AppContextHolder.store.saveChargeStart(chargeStart);
                                    instance.dispatchState(minutesAfter);
                                }
                            } else {
                                AppContextHolder.store.saveChargeStart(chargeStart);
                            }
                        }

                        // Rescheduled even when level differs from fullLevel, as long as the state
                        // is still 4.
                        this.sendEmptyMessageDelayed(102, (long) 1000);
                    }
                }

            }
        };
    }

    public static final void acquire() {
        INSTANCE.changeRefCount(true);
    }

    public static final void release() {
        INSTANCE.changeRefCount(false);
    }

    /**
     * Each listener call is wrapped on its own, so a RemoteException from one dead binder only
     * prints its trace and the loop goes on to the rest; the other notify methods follow the same
     * pattern.
     */
    public static final void notifyRateChanged(HashSet listeners, int oldValue, int newValue) {
        Preconditions.checkNotNull(listeners, StringDecryptor.decrypt(""));

        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BatteryListener listener = (BatteryListener) iterator.next();

            try {
                listener.onRateUpdated(oldValue, newValue);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * powerOn picks onPowerOn or onPowerOff; type is the plugType at the time the change was seen.
     */
    public static final void notifyPowerChanged(HashSet listeners, boolean powerOn, int type) {
        Preconditions.checkNotNull(listeners, StringDecryptor.decrypt(""));

        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BatteryListener listener = (BatteryListener) iterator.next();

            try {
                if (powerOn) {
                    listener.onPowerOn(type);
                } else {
                    listener.onPowerOff(type);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Carries plug code changes from dispatchPlug as onTimeUpdated(old, new), and logs failures as
     * well as printing them.
     */
    public static final void notifyTimeChanged(HashSet listeners, int oldValue, int newValue) {
        Preconditions.checkNotNull(listeners, StringDecryptor.decrypt(""));

        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BatteryListener listener = (BatteryListener) iterator.next();

            try {
                listener.onTimeUpdated(oldValue, newValue);
            } catch (RemoteException e) {
                e.printStackTrace();
                Preconditions.logValue(StringDecryptor.decrypt(""), e);
            }
        }
    }

    public static final void notifyStateChanged(HashSet listeners, int state) {
        Preconditions.checkNotNull(listeners, StringDecryptor.decrypt(""));

        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BatteryListener listener = (BatteryListener) iterator.next();

            try {
                listener.onStateChanged(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static final void notifyPercentChanged(HashSet listeners, int oldValue, int newValue) {
        Preconditions.checkNotNull(listeners, StringDecryptor.decrypt(""));

        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BatteryListener listener = (BatteryListener) iterator.next();

            try {
                listener.onPercentChanged(oldValue, newValue);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static final void removeCallback(IBinder binder) {
        Preconditions.checkNotNull(binder, StringDecryptor.decrypt(""));
        callbacks.remove(binder);
    }

    /**
     * Runs on workHandler 500 ms after dispatchPlugDelayed, which passes the new code first and
     * the old code second.
     */
    public static final void dispatchPlug(int newPlug, int oldPlug) {
        // Skip if the plug state changed again in the meantime.
        if (newPlug != lastPlug) {
            return;
        }
        HashSet<BatteryListener> listeners = new HashSet<>(callbacks.values());
        mainHandler.post(() -> notifyTimeChanged(listeners, oldPlug, newPlug));
    }

    public static final void dispatchPower(boolean powerOn, int type) {
        // Skip if the charging state changed again in the meantime.
        if (powerOn != charging) {
            return;
        }
        HashSet<BatteryListener> listeners = new HashSet<>(callbacks.values());
        mainHandler.post(() -> notifyPowerChanged(listeners, powerOn, type));
    }

    /**
     * asInterface wraps the binder; the map is keyed by binder, so adding the same binder again
     * replaces its listener instead of adding a second entry.
     */
    public static final void addCallback(IBinder binder) {
        Preconditions.checkNotNull(binder, StringDecryptor.decrypt(""));

        HashMap<IBinder, BatteryListener> map = callbacks;
        BatteryListener listener = BatteryListener.Stub.asInterface(binder);
        Preconditions.checkExpressionNotNull(listener, StringDecryptor.decrypt(""));

        map.put(binder, listener);
    }

    /**
     * Removal is posted to workHandler, the thread that also runs BatteryReceiver and the delayed
     * dispatches, rather than done at once.
     */
    public static final void unbind(IBinder binder) {
        Preconditions.checkNotNull(binder, StringDecryptor.decrypt(""));

        INSTANCE.onBinderDied(binder);
    }

    /**
     * Called with true by acquire and false by release. Setup runs only on the step from 0 to 1
     * and teardown only on the step from 1 to 0; a release below zero is reset to 0 and does
     * nothing else.
     */
    public final void changeRefCount(boolean increment) {
        if (increment) {
            ++refCount;
        } else {
            --refCount;
        }

        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        int count = refCount;
        if (count < 0) {
            refCount = 0;
        } else {
            if (count == 1 && increment) {
                // First user: restore saved progress and start listening for battery broadcasts.
                chargeMillis = AppContextHolder.store.context().getSharedPreferences(AppContextHolder.PREFS_NAME, 0).getLong(AppContextHolder.KEY_CHARGE_MILLIS, 0L);
                chargeStart = AppContextHolder.store.context().getSharedPreferences(AppContextHolder.PREFS_NAME, 0).getLong(AppContextHolder.KEY_CHARGE_START, 0L);
                StringDecryptor.decrypt("");
                boolean isCharging;
                // Below API 23 the charging flag keeps whatever value it already had.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Object systemService = AppContextHolder2.application.getSystemService(StringDecryptor.decrypt(""));
                    if (systemService == null) {
                        throw new NullPointerException(StringDecryptor.decrypt(""));
                    }

                    isCharging = ((BatteryManager) systemService).isCharging();
                    Preconditions.logValue(StringDecryptor.decrypt(""), isCharging);
                } else {
                    isCharging = charging;
                }

                charging = isCharging;
                receiver = new BatteryReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecryptor.decrypt(""));
                filter.addAction(StringDecryptor.decrypt(""));
                filter.addAction(StringDecryptor.decrypt(""));
                // Two of the five actions are added only on API 23 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    filter.addAction(StringDecryptor.decrypt(""));
                    filter.addAction(StringDecryptor.decrypt(""));
                }

                try {
                    // Passing workHandler makes onReceive run on the background thread instead of
                    // the main one; a failed registration is printed and leaves refCount raised.
                    AppContextHolder2.context.registerReceiver(receiver, filter, null, workHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (count == 0) {
                // Last user gone: stop listening and clear progress.
                try {
                    AppContextHolder2.context.unregisterReceiver(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                receiver = null;
                // resetPending is set true so the next broadcast below full does not repeat the
                // storage writes made here.
                resetPending = true;
                chargeStart = 0L;
                chargeMillis = 0L;
                AppContextHolder.store.saveChargeMillis(0L);
                AppContextHolder.store.saveChargeStart(0L);
            }
        }

    }

    /**
     * Flips charging only on a real change and only while acquired, then schedules the delayed
     * power notice with the current plugType.
     */
    public final void onPlugged() {
        Preconditions.logValue(StringDecryptor.decrypt(""), refCount);
        if (refCount > 0) {
            if (!charging) {
                charging = true;
                this.dispatchPowerDelayed(true, plugType);
            }

        }
    }

    public final void onUnplugged() {
        Preconditions.logValue(StringDecryptor.decrypt(""), refCount);
        if (refCount > 0) {
            if (charging) {
                charging = false;
                this.dispatchPowerDelayed(false, plugType);
            }

        }
    }

    /**
     * Returns 0 for a level outside 0..100, 1 when not charging, 2 up to 80, 3 from 81 to 99, and
     * at exactly 100 returns 4 until chargeMillis reaches 600000 and 5 after that.
     */
    public final int getState() {
        int current = level;
        if (current >= 0 && current <= 100) {
            if (!charging) {
                return 1;
            } else if (current <= 80) {
                return 2;
            } else
            if (current < 100) {
                return 3;
            } else {
                return chargeMillis < 600000L ? 4 : 5;
            }
        }
        else return 0;
    }

    /**
     * States 2 and 3 estimate (100 - level) * 100 + 600 seconds, cut to 80% unless plugType is 1;
     * level 50 gives 5600 s, or 93 minutes, and 4480 s, or 74 minutes, when cut. State 4 counts
     * the seconds left to 600000 ms: chargeMillis 300000 gives 5 minutes. Other states give 0.
     */
    public final int estimateMinutes() {
        int state = this.getState();
        int seconds = 0;
        int estimate;
        if (state != 2 && state != 3) {
            if (state == 4) {
                estimate = (int) ((600000L - chargeMillis) / (long) 1000);
                seconds = estimate;
            }
        } else {
            estimate = (100 - level) * 100 + 600;
            if (plugType != 1) {
                estimate = (int) ((float) estimate * 0.8F);
            }

            seconds = estimate;
        }

        return seconds / 60;
    }

    public void onBinderDied(IBinder binder) {
        Preconditions.checkNotNull(binder, StringDecryptor.decrypt(""));
        Preconditions.logValue(StringDecryptor.decrypt(""), binder);
        workHandler.post(() -> removeCallback(binder));
    }

    /**
     * Sends nothing while no user has acquired or while no listener is registered.
     */
    public final void dispatchState(int state) {
        if (refCount > 0 && !callbacks.isEmpty()) {
            HashSet<BatteryListener> listeners = new HashSet<>(callbacks.values());
            mainHandler.post(() -> notifyStateChanged(listeners, state));
        }

    }

    /**
     * Waits 500 ms on workHandler so a quick run of status changes delivers only the last one,
     * checked by dispatchPlug against lastPlug.
     */
    public final void dispatchPlugDelayed(int oldPlug, int newPlug) {
        if (refCount > 0 && !callbacks.isEmpty()) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            workHandler.postDelayed(() -> dispatchPlug(newPlug, oldPlug), 500L);
        }
    }

    /**
     * Uses the same 500 ms delay as dispatchPlugDelayed, with dispatchPower checking against
     * charging.
     */
    public final void dispatchPowerDelayed(boolean powerOn, int type) {
        if (refCount > 0 && !callbacks.isEmpty()) {
            workHandler.postDelayed(() -> dispatchPower(powerOn, type), 500L);
        }

    }
}
