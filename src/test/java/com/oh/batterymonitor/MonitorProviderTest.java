package com.oh.batterymonitor;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.lorvono.landroids.acts.support.BatteryBase;
import com.lorvono.landroids.acts.support.BatteryListener;
import com.lorvono.landroids.acts.support.BatteryReceiver;
import com.lorvono.landroids.acts.support.ConfigBinder;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The monitor's receiver registers for hidden action names and switches on them (ConfigBinder.java:249-254,
// BatteryReceiver): no battery broadcast gets through, so the test calls what the receiver calls on each event.
// The battery manager is asked for by a hidden name (ConfigBinder.java:235): the test hands it in under that name.
@RunWith(RobolectricTestRunner.class)
public class MonitorProviderTest {
    private static boolean registered(Application app) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof BatteryReceiver) {
                return true;
            }
        }
        return false;
    }

    // The monitor tells its listeners on the main thread, of the power half a second later from its own thread
    private static void settle() throws InterruptedException {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void theProviderHandsOutTheMonitorWhichTellsItsListenersOfThePowerAndTheTimeLeftWhileInUse()
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.toMain();
        Bundle result = app.getContentResolver().call(Uri.parse("content://com.oh.app.batterymonitor"),
                MonitorProvider.binderMethod, null, null);
        IBinder binder = result.getBinder(MonitorProvider.binderKey);
        assertSame(ConfigBinder.INSTANCE, binder.queryLocalInterface(BatteryBase.DESCRIPTOR));

        List<String> heard = new ArrayList<>();
        BatteryListener listener = new BatteryListener.Stub() {
            @Override
            public void onRateUpdated(int oldValue, int newValue) {
                heard.add("level " + newValue);
            }

            @Override
            public void onPowerOn(int type) {
                heard.add("power on " + type);
            }

            @Override
            public void onPowerOff(int type) {
                heard.add("power off " + type);
            }

            @Override
            public void onTimeUpdated(int oldValue, int newValue) {
                heard.add("plug " + newValue);
            }

            @Override
            public void onStateChanged(int state) {
                heard.add("minutes " + state);
            }

            @Override
            public void onPercentChanged(int oldValue, int newValue) {
                heard.add("temperature " + newValue);
            }
        };
        ConfigBinder.addCallback(listener.asBinder());
        shadowOf(app).setSystemService(StringDecryptor.decrypt(""), app.getSystemService(Context.BATTERY_SERVICE));
        ConfigBinder.acquire();
        try {
            assertTrue(registered(app));
            // Power connected, then the time left, charging from empty on a plug that isn't AC, then unplugged
            ConfigBinder.INSTANCE.onPlugged();
            settle();
            ConfigBinder.INSTANCE.dispatchState(ConfigBinder.INSTANCE.estimateMinutes());
            settle();
            ConfigBinder.INSTANCE.onUnplugged();
            settle();
            assertEquals(List.of("power on 0", "minutes " + (10600 * 8 / 10 / 60), "power off 0"), heard);
        } finally {
            ConfigBinder.release();
            ConfigBinder.removeCallback(listener.asBinder());
        }
        assertFalse(registered(app));

        // Of two users, the first to leave keeps the monitor listening, and the last stops it
        ConfigBinder.acquire();
        ConfigBinder.acquire();
        ConfigBinder.release();
        assertTrue(registered(app));
        ConfigBinder.release();
        assertFalse(registered(app));
    }
}
