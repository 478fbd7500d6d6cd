/*
 * Keeps one process-wide helper that, when built, registers an AccessibilityEventHandler with
 * ConnectionRegistry, checks the secure settings to see whether this app's package is listed as
 * enabled, and binds OHAccPartnerService at most once per process through the registry's bound
 * flag. loadConfig is called separately and builds three config objects from shared static maps,
 * filling each map from a default copy the first time. Incoming events reach eventHandler through
 * eventRunnable, which holds one pending event and clears it after passing it on.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import com.oh.accessibility.OHAccPartnerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessibilityHelper {
    public static final String TAG = Strings.decrypt("");

    public List<ConfigSnapshot> eventListeners;
    public ClickTracker eventHandler;

    public int mode;

    public SparseConfig config;
    public PlacementConfig appStore;
    public RuleStore ruleStore;

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM runs that
     * initialization once and thread-safely, so the constructor's registration and binding happen
     * a single time.
     */
    public static class InstanceHolder {
        public static AccessibilityHelper instance = new AccessibilityHelper(null);
    }

    public static AccessibilityHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Created once per helper and holds at most one pending event, so an event stored before run
     * executes replaces the previous one.
     */
    public final AccessibilityEventRunnable eventRunnable = new AccessibilityEventRunnable(null);

    public class AccessibilityEventRunnable implements Runnable {
        public AccessibilityEvent mEventInfo;
        public Handler mEventHandler = PermissionUtil.createHandler(null);

        public AccessibilityEventRunnable(AccessibilityEventHandler handler) {
        }

        @Override
        public void run() {
            // A run with no stored event does nothing, so posting the runnable twice for one event
            // forwards it only once.
            if (mEventInfo != null) {
                eventHandler.onEvent(mEventInfo);
                // Clearing after dispatch makes later runs no-ops until a new event is stored.
                mEventInfo = null;
            }
        }
    }

    public AccessibilityHelper(AccessibilityEventHandler unusedHandler) {

        ConnectionRegistry connectionRegistry = ConnectionRegistry.INSTANCE;
        // A new handler bound to this helper is made on each construction and becomes the key of
        // its entry in the shared handlers map.
        AccessibilityEventHandler l = new AccessibilityEventHandler(this);
        Handler handler = PermissionUtil.createHandler(null);
        Preconditions.checkNotNullParameter(l, Strings.decrypt(""));
        Map<AccessibilityEventHandler, Handler> map = ConnectionRegistry.handlers;
        Handler wrapHandler = Base64Codec.LineSplitter.wrapHandler(handler);
        Preconditions.checkNotNullExpressionValue(wrapHandler, Strings.decrypt(""));
        map.put(l, wrapHandler);
        boolean serviceEnabled = false;
        try {
            // getInt throws when the setting is missing, and the catch below turns that, or any
            // other failure, into serviceEnabled false.
            serviceEnabled = Settings.Secure.getInt(App.context.getContentResolver(), Strings.decrypt("")) == 1;
            if (serviceEnabled) {
                // The string setting is only read when the integer flag equals exactly 1.
                String string = Settings.Secure.getString(App.context.getContentResolver(), Strings.decrypt(""));
                if (string == null) {
                    serviceEnabled = false;
                } else {
                    String servicesLower = string.toLowerCase();
                    Preconditions.checkNotNullExpressionValue(servicesLower, Strings.decrypt(""));
                    String packageName = App.context.getPackageName();
                    Preconditions.checkNotNullExpressionValue(packageName, Strings.decrypt(""));
                    String packageLower = packageName.toLowerCase();
                    Preconditions.checkNotNullExpressionValue(packageLower, Strings.decrypt(""));
                    // Both sides are lowercased, so the match ignores case: a setting value
                    // "A.B/C" contains the package "a.b".
                    serviceEnabled = StringUtils.contains(servicesLower, packageLower, false, 2);
                }
            }
        } catch (Throwable ignored) {
            serviceEnabled = false;
        }
        // A negative result is only logged at level 2, and construction continues to the binding
        // step either way.
        if (!serviceEnabled) {
            connectionRegistry.log(2, Strings.decrypt(""));
        }
        // compareAndSet lets only the first caller that finds the flag false go on to bind, and
        // nothing in this block sets it back to false.
        if (ConnectionRegistry.bound.compareAndSet(false, true)) {
            BinderConnection binderConnection = new BinderConnection();
            Intent intent = new Intent(App.context, OHAccPartnerService.class);
            binderConnection.listener = new ServiceConnectionListener(binderConnection);
            binderConnection.handler = Base64Codec.LineSplitter.wrapHandler(null);

            if (binderConnection.connected.get() && binderConnection.binder != null) {
                binderConnection.attach();
            } else {
                Context context = App.context;
                if (context != null) {
                    try {
                        // Flag 1 is Context.BIND_AUTO_CREATE, so the system creates the service if
                        // it is not already running.
                        context.bindService(intent, binderConnection.serviceConnection, 1);
                    } catch (Throwable e) {
                        DoneParamBuilder.createBuilder("").append(Strings.decrypt("")).append(e).toString();
                        // On a bind failure the connection is released, but this block leaves the
                        // bound flag set.
                        binderConnection.release();
                    }
                }
            }
        }
    }

    /**
     * Each of the three shared maps is filled only while it is still null, so later calls reuse
     * whatever the first call or other code stored there.
     */
    public void loadConfig() {
        Strings.decrypt("");
        eventListeners = ItemStore.loadItems();
        if (AdConstants.adParams == null) {
            AdConstants.adParams = Base64Codec.LineSplitter.copyMap(
                    AdConstants.KEY_SECONDARY);
        }
        String message = Strings.decrypt("") + AdConstants.adParams;
        config = new SparseConfig(AdConstants.adParams);
        if (AdConstants2.adConfigs == null) {
            AdConstants2.adConfigs = Base64Codec.LineSplitter.copyMap(
                    AdConstants2.defaultKey);
        }
        appStore = new PlacementConfig(AdConstants2.adConfigs);
        if (ParamsHolder.params == null) {
            Map<String, Boolean> copy = Base64Codec.LineSplitter.copyMap(
                    ParamsHolder.tag);
            // The copied map is wrapped in a new HashMap before it is stored as the shared params.
            ParamsHolder.params = new HashMap(copy);
        }
        ruleStore = new RuleStore(ParamsHolder.params);
    }
}
