package com.efs.sdk.base.core.config.remote;

import android.text.TextUtils;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.HashMap;
import java.util.Map;

public final class ConfigData {
    public int version = -1;
    public String urlPrefix = StringDecryptor.decrypt("");
    public String urlPath = StringDecryptor.decrypt("");
    public long refreshIntervalMinutes = 480;
    public Boolean enabled = null;
    public Map<String, Double> ratios = new HashMap();
    public Map<String, String> rawConfig = new HashMap();

    public static ConfigData createDefault() {
        ConfigData configData = new ConfigData();
        configData.urlPath = StringDecryptor.decrypt(ControllerCenter.getGlobalEnvStruct().isIntl() ? "" : "");
        return configData;
    }

    public final void apply(Map<String, String> map) {
        if (map.containsKey(StringDecryptor.decrypt(""))) {
            String str = map.get(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(str)) {
                this.urlPath = str;
            }
        }
        if (map.containsKey(StringDecryptor.decrypt(""))) {
            String str2 = map.get(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(str2)) {
                this.urlPrefix = StringDecryptor.decrypt(Boolean.parseBoolean(str2) ? "" : "");
            }
        }
        try {
            if (map.containsKey(StringDecryptor.decrypt(""))) {
                String str3 = map.get(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(str3)) {
                    this.refreshIntervalMinutes = Long.parseLong(str3);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Keys carrying one of the two prefixes hold ratios; unparsable values count as 100.
        Map hashMap = new HashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String str4 = (String) entry.getKey();
            String decrypt = StringDecryptor.decrypt("");
            String decrypt2 = StringDecryptor.decrypt("");
            if (str4.startsWith(decrypt) || str4.startsWith(decrypt2)) {
                String replace = str4.replace(decrypt, "").replace(decrypt2, "");
                String str5 = (String) entry.getValue();
                double d = 100.0d;
                try {
                    d = Double.parseDouble(str5);
                } catch (Throwable unused3) {
                }
                hashMap.put(replace, Double.valueOf(d));
            }
        }
        this.ratios = hashMap;
        this.rawConfig = map;
    }
}
