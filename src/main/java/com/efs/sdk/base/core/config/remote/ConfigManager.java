/*
 * Keeps the process-wide current configuration and drives it through a Handler: message 0 loads
 * the stored copy, 1 fetches when a newer version is wanted, 2 fetches once the refresh interval
 * has passed, and 3 retries saving. start queues 0 at once and 2 after refreshDelayMillis. A
 * fetched JSON string is parsed by ConfigParser into a fresh ConfigData, and only a strictly
 * higher version replaces config. The new config is then saved through ConfigStorage and announced
 * to environment callbacks, reporter observers and the registered IConfigCallback listeners.
 */
package com.efs.sdk.base.core.config.remote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.efs.sdk.base.IConfigRefreshAction;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.send.LogFileLocker;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.task.HandlerThreadHolder;
import com.efs.sdk.base.observer.IConfigCallback;
import com.efs.sdk.base.observer.IEfsReporterObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public final class ConfigManager implements Handler.Callback {
    public static final Random random = new Random();

    /**
     * INSTANCE is built when InstanceHolder is first used, and class initialization makes that
     * happen once.
     */
    public static final class InstanceHolder {
        public static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * When null, getRefreshAction falls back to RemoteConfigFetcher.
     */
    public IConfigRefreshAction refreshAction;
    /**
     * When false, fetchConfig logs and skips the network call.
     */
    public boolean autoRefresh = true;
    public long refreshDelayMillis;
    /**
     * Each listener maps to the raw keys it asked for; notifyCallbacks clears the map after a full
     * pass, so each listener hears one change.
     */
    public Map<IConfigCallback, String[]> callbacks = new HashMap();

    /**
     * Messages run on HandlerThreadHolder.thread's looper, so handleMessage, fetchConfig and the
     * blocking refresh call stay off the main thread.
     */
    public Handler handler = new Handler(HandlerThreadHolder.thread.getLooper(), this);
    public ConfigStorage storage = new ConfigStorage();
    public ConfigData config = ConfigData.createDefault();

    public ConfigManager() {
        this.refreshDelayMillis = ControllerCenter.getGlobalEnvStruct().configRefreshDelayMills;
    }

    private IConfigRefreshAction getRefreshAction() {
        return this.refreshAction != null ? this.refreshAction : RemoteConfigFetcher.getInstance();
    }

    // True when the current config is at least as new as the candidate.
    private boolean isUpToDate(ConfigData configData) {
        // Equal versions count as up to date, so re-sending version 5 while 5 is current changes
        // nothing.
        if (this.config.version >= configData.version) {
            return true;
        }
        StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(""));
        StringFormatter.appendNumber(sb, this.config.version, "");
        String message = StringFormatter.appendNumberToString(sb, configData.version, "");
        Log.i(StringDecryptor.decrypt(""), message);
        return false;
    }

    /**
     * Compares the time since the stored save timestamp with the interval; if preferences can't be
     * opened, j stays 0 and the elapsed time equals the current epoch millis, so a refresh is due.
     */
    private boolean isRefreshDue() {
        ConfigStorage.deleteLegacyFile();
        long j = 0;
        try {
            ConfigStorage configStorage = this.storage;
            configStorage.initialize();
            if (!(configStorage.preferences == null)) {
                j = configStorage.preferences.getLong(StringDecryptor.decrypt(""), 0);
            }
        } catch (Throwable unused) {
        }
        return System.currentTimeMillis() - j >= this.config.refreshIntervalMinutes * 60 * 1000;
    }

    /**
     * Fetches only when the locker reports its lock held and autoRefresh is on; an empty refresh
     * result is ignored.
     */
    private void fetchConfig() {
        if (!LogFileLocker.SingletonHolder.getInstance().isLockHeld()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else if (this.autoRefresh) {
            String refresh = getRefreshAction().refresh();
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").concat(String.valueOf(refresh)));
            if (!TextUtils.isEmpty(refresh)) {
                applyRemoteConfig(refresh);
            }
        } else {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * A parse failure schedules message 1 after 3 s with arg1 0, so handleMessage fetches again
     * only while config.version is still -1; with any version of 0 or more the retry just logs.
     */
    public final void applyRemoteConfig(String configJson) {
        ConfigData remoteConfig = ConfigData.createDefault();
        if (ConfigParser.parseConfig(configJson, remoteConfig)) {
            if (!isUpToDate(remoteConfig)) {
                this.config = remoteConfig;
                // Saved before notifying, so listeners that read storage see the new values.
                persistConfig();
                notifyConfigChanged();
                notifyCallbacks();
            }
            return;
        }
        this.handler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * A false result or a thrown error requeues message 3 every 3 s until a save succeeds.
     */
    private void persistConfig() {
        boolean saved = false;
        try {
            saved = this.storage.save(this.config);
        } catch (Throwable unused) {
        }
        if (!saved) {
            this.handler.sendEmptyMessageDelayed(3, 3000);
        }
    }

    /**
     * Runs on the main looper; each listener gets only the requested keys that exist in rawConfig,
     * and an empty or null key array gives it an empty map.
     */
    public final void notifyCallbacks() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                try {
                    for (IConfigCallback iConfigCallback : callbacks.keySet()) {
                        HashMap hashMap = new HashMap();
                        String[] strArr = (String[]) callbacks.get(iConfigCallback);
                        if (!(strArr == null || strArr.length == 0)) {
                            for (String str : strArr) {
                                if (config.rawConfig.containsKey(str)) {
                                    hashMap.put(str, getRawConfig().get(str));
                                    Log.i(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(str).append(StringDecryptor.decrypt("")).append((String) getRawConfig().get(str)).toString());
                                }
                            }
                        }
                        iConfigCallback.onChange(hashMap);
                    }
                    // An exception from any listener skips the rest and this clear, so those
                    // listeners stay registered.
                    callbacks.clear();
                } catch (Throwable unused) {
                }
            }
        });
    }

    /**
     * Each ValueCallback under id 1 gets a Pair of a message carrying rawConfig as JSON and an
     * empty message; both are recycled right after onReceiveValue returns, so callbacks must not
     * keep them. One failure stops the remaining callbacks and observers.
     */
    private void notifyConfigChanged() {
        try {
            for (ValueCallback valueCallback : ControllerCenter.getGlobalEnvStruct().getCallback(1)) {
                Message obtain = Message.obtain();
                obtain.what = 1;
                obtain.obj = new JSONObject(this.config.rawConfig).toString();
                Message obtain2 = Message.obtain();
                valueCallback.onReceiveValue(new Pair(obtain, obtain2));
                obtain.recycle();
                obtain2.recycle();
            }
            for (IEfsReporterObserver onConfigChange : ControllerCenter.getGlobalEnvStruct().getEfsReporterObservers()) {
                onConfigChange.onConfigChange();
            }
        } catch (Throwable th) {
            Log.e(StringDecryptor.decrypt(""), th);
        }
    }

    /**
     * With z true a fixed base replaces urlPrefix; urlPath is appended in both cases.
     */
    public final String buildUrl(boolean z) {
        StringBuilder sb;
        if (z) {
            sb = new StringBuilder(StringDecryptor.decrypt(""));
        } else {
            sb = new StringBuilder();
            sb.append(this.config.urlPrefix);
        }
        sb.append(this.config.urlPath);
        return sb.toString();
    }

    /**
     * Versions not above the current one are dropped here, and handleMessage checks again because
     * config may change before the message runs.
     */
    public final void requestFetch(int version) {
        if (version <= this.config.version) {
            Log.i(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(version).append(StringDecryptor.decrypt("")).toString());
            return;
        }
        Message message = Message.obtain();
        message.arg1 = version;
        message.what = 1;
        this.handler.sendMessage(message);
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i == 0) {
            // Load the stored config unless a pending file asks for an immediate fetch.
            boolean migrateLegacyFile = ConfigStorage.migrateLegacyFile();
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").concat(String.valueOf(migrateLegacyFile)));
            if (migrateLegacyFile) {
                this.handler.sendEmptyMessage(1);
            } else {
                ConfigStorage configStorage = this.storage;
                configStorage.initialize();
                // Stays null when preferences could not be opened.
                ConfigData configData = null;
                if (!(configStorage.preferences == null)) {
                    ConfigData createDefault = ConfigData.createDefault();
                    // Rebuilt from storage: the version comes from its int key, defaulting to -1,
                    // and every non-empty String value goes through apply, while the stored int
                    // and long entries are skipped.
                    createDefault.version = configStorage.preferences.getInt(StringDecryptor.decrypt(""), -1);
                    Map<String, ?> stored = configStorage.preferences.getAll();
                    Set<String> all = stored.keySet();
                    Map hashMap = new HashMap();
                    for (String str2 : all) {
                        String string = stored.get(str2) instanceof String ? (String) stored.get(str2) : "";
                        if (!TextUtils.isEmpty(string)) {
                            hashMap.put(str2, string);
                        }
                    }
                    createDefault.apply(hashMap);
                    configData = createDefault;
                }
                if (configData == null) {
                    Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else if (isUpToDate(configData)) {
                    Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    this.config = configData;
                    String loadMessage = StringDecryptor.decrypt("");
                    // A loaded version of -1 becomes current without notifying anyone.
                    if (-1 != this.config.version) {
                        notifyConfigChanged();
                        notifyCallbacks();
                        loadMessage = StringFormatter.appendToString("", new StringBuilder().append(loadMessage));
                    }
                    Log.i(StringDecryptor.decrypt(""), loadMessage);
                }
            }
        } else if (i == 1) {
            // Empty messages carry arg1 0, so they fetch only while the current version is -1.
            int i2 = message.arg1;
            if (i2 <= this.config.version) {
                Log.i(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(i2).append(StringDecryptor.decrypt("")).toString());
                Log.i(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(this.config.version).append(StringDecryptor.decrypt("")).append(i2).append(StringDecryptor.decrypt("")).toString());
            } else {
                fetchConfig();
            }
        } else if (i == 2) {
            try {
                // Returns without fetching when the locker does not report its lock held; no later
                // check is scheduled.
                if (!LogFileLocker.SingletonHolder.getInstance().isLockHeld()) {
                    return true;
                }
                if (isRefreshDue()) {
                    fetchConfig();
                } else {
                    Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else if (i == 3) {
            persistConfig();
        }
        return true;
    }

    /**
     * May run more than once, since ConfigStorage calls it on preference changes, and each call
     * queues both messages again.
     */
    public final void start() {
        this.handler.sendEmptyMessage(0);
        this.handler.sendEmptyMessageDelayed(2, this.refreshDelayMillis);
    }

    public final Map<String, String> getRawConfig() {
        // A copy, so callers cannot change the live map.
        return new HashMap(this.config.rawConfig);
    }
}
