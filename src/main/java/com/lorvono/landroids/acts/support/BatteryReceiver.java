/*
 * Receives battery broadcasts on the thread of the handler it was registered with and writes the
 * results into the static state of ConfigBinder. Each action is picked by its hashCode and then
 * confirmed with equals, so a string whose hash collides falls out through return. Two actions end
 * in onUnplugged and two in onPlugged. One carries the battery extras: it updates the plug code,
 * charging flag, level, temperature and plug type, starts or stops the full-charge timer, and
 * clears saved progress when the level falls below full. Nothing in that branch runs until
 * ConfigBinder.refCount is above zero.
 */
package com.lorvono.landroids.acts.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

public final class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            // Two cases break out of the switch to reach onUnplugged at the end; every other case
            // returns on its own.
            switch (action.hashCode()) {
                case -1886648615:
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        return;
                    }
                    break;
                case -1538406691: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        return;
                    }

                    ConfigBinder binder = ConfigBinder.INSTANCE;
                    if (binder == null) {
                        throw null;
                    }

                    Preconditions.logValue(StringDecryptor.decrypt(""), ConfigBinder.refCount);
                    // Broadcasts that arrive after the last release, or before any acquire, are
                    // ignored here.
                    if (ConfigBinder.refCount <= 0) {
                        return;
                    }

                    // A missing status extra counts as 1. Status 1 sets lastPlug to 0, status 2
                    // sets it to 1 and statuses 3, 4 and 5 set it to 2; other values leave it
                    // alone. A change schedules the delayed plug notice with the old and new
                    // codes, for example 0 then 1 when the status goes from 1 to 2.
                    int status = intent.getIntExtra(StringDecryptor.decrypt(""), 1);
                    int previousPlug;
                    if (status != 1) {
                        if (status == 2) {
                            previousPlug = ConfigBinder.lastPlug;
                            if (previousPlug != 1) {
                                ConfigBinder.lastPlug = 1;
                                binder.dispatchPlugDelayed(previousPlug, 1);
                            }
                        } else if (status == 3 || status == 4 || status == 5) {
                            previousPlug = ConfigBinder.lastPlug;
                            if (previousPlug != 2) {
                                ConfigBinder.lastPlug = 2;
                                binder.dispatchPlugDelayed(previousPlug, 2);
                            }
                        }
                    } else {
                        previousPlug = ConfigBinder.lastPlug;
                        if (previousPlug != 0) {
                            ConfigBinder.lastPlug = 0;
                            binder.dispatchPlugDelayed(previousPlug, 0);
                        }
                    }

                    // Only status 2 and status 3 change the charging flag; 4 and 5 set the plug
                    // code above but leave charging as it was.
                    if (status != 2) {
                        if (status == 3) {
                            binder.onUnplugged();
                        }
                    } else {
                        binder.onPlugged();
                    }

                    int charge = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
                    ConfigBinder.fullLevel = intent.getIntExtra(StringDecryptor.decrypt(""), 100);
                    // Scales the raw charge to a percent of the reported full value: charge 150
                    // with full 200 gives 75. A full value of 0 makes this integer division throw
                    // ArithmeticException.
                    int newLevel = charge * 100 / ConfigBinder.fullLevel;
                    int oldLevel = ConfigBinder.level;
                    if (oldLevel != newLevel) {
                        ConfigBinder.level = newLevel;
                        // Listeners are copied into a new set before posting, so callbacks added
                        // or removed later do not change who gets this notice; a level change goes
                        // out through notifyRateChanged, then the new minute estimate through
                        // dispatchState.
                        if (ConfigBinder.refCount > 0 && !ConfigBinder.callbacks.isEmpty()) {
                            HashSet<BatteryListener> listeners = new HashSet<>(ConfigBinder.callbacks.values());
                            ConfigBinder.mainHandler.post(() -> ConfigBinder.notifyRateChanged(listeners, oldLevel, newLevel));
                        }

                        binder.dispatchState(binder.estimateMinutes());
                    }

                    // The extra is shifted down by 273; a missing extra reads as 273 and so gives
                    // 0. A change goes out through notifyPercentChanged.
                    int newTemperature = intent.getIntExtra(StringDecryptor.decrypt(""), 273) - 273;
                    int oldTemperature = ConfigBinder.temperature;
                    if (oldTemperature != newTemperature) {
                        ConfigBinder.temperature = newTemperature;
                        if (ConfigBinder.refCount > 0 && !ConfigBinder.callbacks.isEmpty()) {
                            HashSet<BatteryListener> listeners = new HashSet<>(ConfigBinder.callbacks.values());
                            ConfigBinder.mainHandler.post(() -> ConfigBinder.notifyPercentChanged(listeners, oldTemperature, newTemperature));
                        }
                    }

                    // Maps the plug source 1, 2 and 4 to 0, 1 and 2; other values pass through.
                    int plugged = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
                    int newPlugType;
                    if (plugged != 1) {
                        if (plugged == 2) {
                            newPlugType = 1;
                        } else {
                            if (plugged != 4) {
                                newPlugType = plugged;
                            }
                            else newPlugType = 2;
                        }
                    }
                    else newPlugType = 0;
                    if (ConfigBinder.plugType != newPlugType) {
                        ConfigBinder.plugType = newPlugType;
                    }

                    // While the level equals the full value and charging is on, the one-second
                    // timer is started once, marked by chargeStart leaving 0; any other state
                    // zeroes chargeStart and drops queued ticks.
                    if (ConfigBinder.level == ConfigBinder.fullLevel && ConfigBinder.charging) {
                        if (ConfigBinder.chargeStart == 0L) {
                            ConfigBinder.chargeStart = System.currentTimeMillis();
                            ConfigBinder.timerHandler.removeMessages(102);
                            ConfigBinder.timerHandler.sendEmptyMessage(102);
                        }
                    } else {
                        ConfigBinder.chargeStart = 0L;
                        ConfigBinder.timerHandler.removeMessages(102);
                    }

                    // The first broadcast below full wipes chargeMillis and the stored start and
                    // duration, then sets resetPending so later broadcasts below full skip the
                    // writes; reaching full clears the flag for the next drop.
                    if (ConfigBinder.level >= ConfigBinder.fullLevel) {
                        ConfigBinder.resetPending = false;
                    } else if (!ConfigBinder.resetPending) {
                        ConfigBinder.chargeMillis = 0L;
                        AppContextHolder.store.saveChargeStart(0L);
                        AppContextHolder.store.saveChargeMillis(0L);
                        ConfigBinder.resetPending = true;
                    }

                    StringFormatter.format("", "",
                            "");
                    return;
                }
                case -54942926:
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        return;
                    }
                    break;
                case 948344062:
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        return;
                    }
                    ConfigBinder.INSTANCE.onPlugged();
                    return;
                case 1019184907:
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        return;
                    }
                    ConfigBinder.INSTANCE.onPlugged();
                    return;
                default:
                    return;
            }
            ConfigBinder.INSTANCE.onUnplugged();
        }
    }
}
