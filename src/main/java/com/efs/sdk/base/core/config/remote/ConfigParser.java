/*
 * Turns a remote config JSON string into the flat string map that ConfigData.apply reads.
 * parseConfig requires a top-level integer version, copies every entry of an optional nested
 * object as strings, and for each two-field element of an optional array that holds two arrays,
 * hands the second array to readPairs. readPairs adds one entry per key/value object, extending
 * the key with up to two optional suffixes. Any exception in parseConfig is logged and turns into
 * false.
 */
package com.efs.sdk.base.core.config.remote;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigParser {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA);

    /**
     * Elements must be JSON objects with at least two fields; a non-object element throws
     * ClassCastException, and the catch ends the loop but keeps the pairs already added.
     */
    public static void readPairs(Map<String, String> map, JSONArray jSONArray) {
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                if (jSONObject != null && jSONObject.length() >= 2) {
                    // optString gives "" for a missing key, so only a missing value skips the
                    // element.
                    String key = jSONObject.optString(StringDecryptor.decrypt(""));
                    Object value = jSONObject.opt(StringDecryptor.decrypt(""));
                    if (key != null && value != null) {
                        String optString2 = jSONObject.optString(StringDecryptor.decrypt(""), null);
                        String optString3 = jSONObject.optString(StringDecryptor.decrypt(""), null);
                        // Suffixes join as the key, a separator, then the suffix; with both
                        // present the first is added before the second.
                        if (optString2 != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(key);
                            sb.append(StringDecryptor.decrypt(""));
                            sb.append(optString2);
                            key = sb.toString();
                        }
                        if (optString3 != null) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(key);
                            sb2.append(StringDecryptor.decrypt(""));
                            sb2.append(optString3);
                            key = sb2.toString();
                        }
                        // A later pair with the same final key overwrites the earlier one.
                        map.put(key, String.valueOf(value));
                    }
                }
            }
        } catch (Throwable th) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), th);
        }
    }

    public static boolean parseConfig(String str, ConfigData configData) {
        try {
            Map hashMap = new HashMap();
            JSONObject jSONObject = new JSONObject(str);
            JSONObject optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
            // getInt throws when the version is missing or not a number, so the whole parse fails.
            int version = jSONObject.getInt(StringDecryptor.decrypt(""));
            if (optJSONObject != null && optJSONObject.length() > 0) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecryptor.decrypt(""));
                if (optJSONObject2 != null && optJSONObject2.length() > 0) {
                    Iterator keys = optJSONObject2.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        hashMap.put(key, optJSONObject2.optString(key, ""));
                    }
                }
                // Read after the nested object, so array pairs win over object entries with the
                // same key.
                JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                        JSONObject jSONObject2 = (JSONObject) optJSONArray.get(i2);
                        // Exactly two fields are required; the first array is only checked for
                        // null and its content is not read.
                        if (jSONObject2 != null && jSONObject2.length() == 2) {
                            JSONArray optJSONArray2 = jSONObject2.optJSONArray(StringDecryptor.decrypt(""));
                            JSONArray optJSONArray3 = jSONObject2.optJSONArray(StringDecryptor.decrypt(""));
                            if (optJSONArray2 != null && optJSONArray3 != null && optJSONArray3.length() > 0) {
                                readPairs(hashMap, optJSONArray3);
                            }
                        }
                    }
                }
            }
            configData.apply(hashMap);
            // Set after apply, which never touches version.
            configData.version = version;
            return true;
        } catch (Throwable th) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + str, th);
            return false;
        }
    }
}
