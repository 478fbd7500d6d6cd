/*
 * Base statistics record: a logType plus ordered key-value pairs that generate turns into JSON
 * bytes.
 */
package com.efs.sdk.base.protocol.record;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条统计记录：类型、名称与键值
 */
public abstract class AbsRecordLog {
    public final String logType;
    public final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public AbsRecordLog(String logType) {
        this.logType = logType;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public byte[] generate() {
        // Keys keep insertion order through LinkedHashMap; getBytes uses the default charset,
        // which is UTF-8 on Android.
        return new JSONObject(values).toString().getBytes();
    }
}
