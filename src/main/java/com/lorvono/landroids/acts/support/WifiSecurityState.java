package com.lorvono.landroids.acts.support;

/** The Wi-Fi check record: reset() forgets when the network was last checked, so the next check runs in full. */
public final class WifiSecurityState {
    public static final WifiSecurityState INSTANCE = new WifiSecurityState();

    private WifiSecurityState() {}

    public final void reset() {
        KeyValueStore.factory.create(ScanTimeStore.storeName).putLong(ScanTimeStore.lastScanTimeKey, 0L);
    }
}
