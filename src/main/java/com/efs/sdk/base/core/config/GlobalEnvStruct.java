/*
 * Holds the SDK-wide settings as mutable public fields: the application context and appid that
 * ControllerCenter.init sets, feature switches, timings in milliseconds, per-key callback lists
 * and config observers. Getters return the fields as they are, except getCallback, which
 * substitutes an empty list for a missing key.
 */
package com.efs.sdk.base.core.config;

import android.content.Context;
import android.webkit.ValueCallback;

import com.efs.sdk.base.observer.IEfsReporterObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 的全局环境：应用上下文、appid、各项开关与间隔
 */
public final class GlobalEnvStruct {
    public Context mAppContext;
    public String appid = "";
    public boolean intl = false;
    public boolean enableWaStat = true;
    /**
     * 5000 ms, five seconds.
     */
    public long configRefreshDelayMills = 5000;
    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes.
     */
    public long logSendIntervalMills = 10 * 60 * 1000;
    /**
     * 60 * 60 * 1000 = 3600000 ms, one hour.
     */
    public long logSendDelayMills = 60 * 60 * 1000;
    public Map<Integer, List<ValueCallback<Object>>> callbacks = new HashMap<Integer, List<ValueCallback<Object>>>();
    public List<IEfsReporterObserver> efsReporterObservers = new ArrayList<IEfsReporterObserver>();

    public String getAppid() {
        return appid;
    }

    public boolean isIntl() {
        return intl;
    }

    public boolean isEnableWaStat() {
        return enableWaStat;
    }

    public long getLogSendIntervalMills() {
        return logSendIntervalMills;
    }

    public long getLogSendDelayMills() {
        return logSendDelayMills;
    }

    public List<ValueCallback<Object>> getCallback(int key) {
        List<ValueCallback<Object>> list = callbacks.get(key);
        // The empty list for a missing key is not put into the map, so adding to it registers
        // nothing.
        return list == null ? new ArrayList<ValueCallback<Object>>() : list;
    }

    public List<IEfsReporterObserver> getEfsReporterObservers() {
        return efsReporterObservers;
    }
}
