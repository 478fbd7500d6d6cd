/*
 * Lazily created singleton that keeps one NetRecord for each request id in a concurrent map.
 */
package com.efs.sdk.net.model;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按请求ID保存网络请求记录
 */
public final class NetRecordManager {
    public static NetRecordManager instance;

    public ConcurrentHashMap<String, NetRecord> records = new ConcurrentHashMap<>();

    public static synchronized NetRecordManager getInstance() {
        if (instance == null) {
            instance = new NetRecordManager();
        }
        return instance;
    }

    /**
     * 获取请求记录，不存在时新建
     */
    public NetRecord getRecord(String requestId) {
        // The fast path returns an existing record without creating one.
        NetRecord record = records.get(requestId);
        if (record == null) {
            record = new NetRecord();
            record.traceId = requestId;
            record.startTime = System.currentTimeMillis();
            // putIfAbsent settles a race: if another thread stored a record first, that one is
            // returned and this one is dropped, so all callers share one record per id, with the
            // first thread's start time.
            NetRecord old = records.putIfAbsent(requestId, record);
            if (old != null) {
                record = old;
            }
        }
        return record;
    }
}
