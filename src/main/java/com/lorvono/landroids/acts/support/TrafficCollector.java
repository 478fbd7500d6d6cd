package com.lorvono.landroids.acts.support;

import java.util.Map;

/** Keeps, per call, the response bytes read so far in the map that the Wi-Fi speed sampling reads. */
public final class TrafficCollector implements CallEventListener.Factory {
    public final Map<Call, Long> receivedBytes;

    public TrafficCollector(Map<Call, Long> receivedBytes) {
        this.receivedBytes = receivedBytes;
    }

    @Override
    public CallEventListener create(Call call) {
        receivedBytes.put(call, 0L);
        return new CallEventListener() {
            @Override
            public void responseBodyBytes(Call call, long byteCount) {
                receivedBytes.put(call, byteCount);
            }
        };
    }
}
