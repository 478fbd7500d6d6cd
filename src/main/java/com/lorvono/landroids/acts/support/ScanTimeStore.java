package com.lorvono.landroids.acts.support;

/** When the Wi-Fi network was last checked (WifiSecurityDetailActivity stores it). */
public final class ScanTimeStore {
    public static final String storeName = "wifi_security";
    public static final String lastScanTimeKey = "last_scan_time";

    private ScanTimeStore() {}

    public static long getLastCleanTime() {
        return KeyValueStore.factory.create(storeName).getLong(lastScanTimeKey, 0L);
    }
}
