/*
 * Holds one remote configuration snapshot: a version, two URL pieces, a refresh interval and
 * per-name ratios, plus the flat string map they were read from. createDefault seeds the URL path
 * from the global environment's international flag. apply then overwrites fields from a key/value
 * map, whether that map comes from parsed JSON or from stored preferences, and values that are
 * absent or empty keep what was there before.
 */
package com.efs.sdk.base.core.config.remote;

import android.text.TextUtils;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.HashMap;
import java.util.Map;

public final class ConfigData {
    /**
     * -1 means no known version; since ConfigManager only accepts a strictly higher version, any
     * parsed version of 0 or more replaces it.
     */
    public int version = -1;
    public String urlPrefix = StringDecryptor.decrypt("");
    public String urlPath = StringDecryptor.decrypt("");
    /**
     * Minutes; isRefreshDue multiplies by 60 * 1000, so the default 480 gives 28,800,000 ms, eight
     * hours.
     */
    public long refreshIntervalMinutes = 480;
    public Boolean enabled = null;
    public Map<String, Double> ratios = new HashMap();
    public Map<String, String> rawConfig = new HashMap();

    public static ConfigData createDefault() {
        ConfigData configData = new ConfigData();
        // Either choice can later be overridden by apply when the map carries a non-empty path.
        configData.urlPath = StringDecryptor.decrypt(ControllerCenter.getGlobalEnvStruct().isIntl() ? "" : "");
        return configData;
    }

    /**
     * Each scalar field changes only when its key is present with a non-empty value, while ratios
     * and rawConfig are replaced on every call.
     */
    public final void apply(Map<String, String> map) {
        if (map.containsKey(StringDecryptor.decrypt(""))) {
            String path = map.get(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(path)) {
                this.urlPath = path;
            }
        }
        if (map.containsKey(StringDecryptor.decrypt(""))) {
            String prefixFlag = map.get(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(prefixFlag)) {
                // Boolean.parseBoolean yields true only for "true" in any case, so any other
                // non-empty text, such as "yes", selects the second prefix.
                this.urlPrefix = StringDecryptor.decrypt(Boolean.parseBoolean(prefixFlag) ? "" : "");
            }
        }
        // A non-numeric interval such as "8h" makes Long.parseLong throw; the catch keeps the
        // previous interval and lets the ratio pass still run.
        try {
            if (map.containsKey(StringDecryptor.decrypt(""))) {
                String interval = map.get(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(interval)) {
                    this.refreshIntervalMinutes = Long.parseLong(interval);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Keys carrying one of the two prefixes hold ratios; unparsable values count as 100.
        Map hashMap = new HashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = (String) entry.getKey();
            String prefix = StringDecryptor.decrypt("");
            String otherPrefix = StringDecryptor.decrypt("");
            if (key.startsWith(prefix) || key.startsWith(otherPrefix)) {
                // replace removes both prefixes wherever they occur in the key, not only at its
                // start.
                String name = key.replace(prefix, "").replace(otherPrefix, "");
                String value = (String) entry.getValue();
                double ratio = 100.0d;
                try {
                    ratio = Double.parseDouble(value);
                } catch (Throwable unused3) {
                }
                hashMap.put(name, Double.valueOf(ratio));
            }
        }
        // A new map each call, so names missing from this map drop out of ratios.
        this.ratios = hashMap;
        this.rawConfig = map;
    }
}
